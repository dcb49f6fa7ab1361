/*
 * Binds a root TextView and exposes it twice, as the root and as headerTitle. bind rejects null
 * and casts, and looks up no children.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding4 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set through headerTitle shows on the root.
   */
  @NonNull
  public final TextView headerTitle;

  private TextViewBinding4(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.headerTitle = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding4 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView.
    TextView textView = (TextView) rootView;

    return new TextViewBinding4((TextView) rootView, textView);
  }
}
