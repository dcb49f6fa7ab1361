/*
 * Wraps a layout whose root is a TextView, exposing that one view both through getRoot and as
 * text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private TextViewBinding2(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding2 bind(@NonNull View rootView) {
    // This check gives a NullPointerException with message rootView instead of a failure at the
    // cast; a root that is not a TextView still throws ClassCastException.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new TextViewBinding2((TextView) rootView, text);
  }
}
