/*
 * Wraps a TextView root. bind casts it and keeps it as the only view the binding exposes, through
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding3 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PlainTextBinding3(@NonNull TextView rootView, @NonNull TextView logView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainTextBinding3 bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with message rootView,
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView logView = (TextView) rootView;

    return new PlainTextBinding3((TextView) rootView, logView);
  }
}
