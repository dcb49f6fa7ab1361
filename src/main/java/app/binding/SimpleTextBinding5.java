/*
 * Wraps a TextView root and exposes that same TextView both through getRoot and as textView2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding5 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView2;

  private SimpleTextBinding5(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView2 = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding5 bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with message rootView,
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView2 = (TextView) rootView;

    return new SimpleTextBinding5((TextView) rootView, textView2);
  }
}
