/*
 * Wraps a layout whose root is a single TextView: bind rejects null with a NullPointerException
 * whose message is rootView, then casts the root, so text and getRoot are the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding3 implements ViewBinding {
  private final TextView rootView;

  public final TextView text;

  private SimpleTextBinding3(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static SimpleTextBinding3 bind(View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new SimpleTextBinding3((TextView) rootView, text);
  }
}
