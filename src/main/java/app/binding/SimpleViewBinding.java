/*
 * Wraps any view as a ViewBinding with no child lookups; getRoot returns the view given to bind.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SimpleViewBinding implements ViewBinding {
  private final View rootView;

  private SimpleViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SimpleViewBinding bind(View rootView) {
    // Null fails here with a message naming rootView.
    Objects.requireNonNull(rootView, "rootView");
    return new SimpleViewBinding(rootView);
  }
}
