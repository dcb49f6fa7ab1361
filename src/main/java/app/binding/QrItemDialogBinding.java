/*
 * Inflates and binds a QR dialog layout whose root is itself a RatioImageView. bind has no child
 * lookups: it checks the root for null and casts it, so image and getRoot return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;
import androidx.viewbinding.ViewBinding;

public final class QrItemDialogBinding implements ViewBinding {
  @NonNull
  private final RatioImageView rootView;

  @NonNull
  public final RatioImageView image;

  private QrItemDialogBinding(@NonNull RatioImageView rootView, @NonNull RatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QrItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null and
    // receives the root below.
    View root = inflater.inflate(R.layout.qr_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrItemDialogBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException here.
    RatioImageView image = (RatioImageView) rootView;

    return new QrItemDialogBinding((RatioImageView) rootView, image);
  }
}
