/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes the one ImageView found below
 * it, so callers reach that view without repeating the lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LocationAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationAnim;

  private LocationAnimBinding(@NonNull LinearLayout rootView, @NonNull ImageView locationAnim) {
    this.rootView = rootView;
    this.locationAnim = locationAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAnimBinding bind(@NonNull View rootView) {

      ImageView locationAnim = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_location_anim);
      if (locationAnim == null) {
          // The failing id is turned into its package:type/entry resource name, so a layout
          // lacking ic_location_anim fails with a message that names that id rather than its raw
          // number.
          String missingId = rootView.getResources().getResourceName(R.id.ic_location_anim);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new LocationAnimBinding((LinearLayout) rootView, locationAnim);
  }
}
