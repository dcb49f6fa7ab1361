/*
 * Binds a ConstraintLayout with two MaterialButtons, a Guideline and a message TextView, exposing
 * only the two buttons. bind checks enable_location, guideline, location_message and
 * retry_location in that order. It throws a NullPointerException naming the first one not found,
 * so the Guideline and message must be present even though no field holds them. Callers pass an
 * already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class LocationPermissionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonEnableLocation;

  @NonNull
  public final MaterialButton retryLocationButton;

  /**
   * guideline and locationMessage are accepted but not stored. buttonEnableLocation holds the view
   * with id enable_location, and retryLocationButton the one with id retry_location.
   */
  private LocationPermissionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonEnableLocation, @NonNull Guideline guideline,
      @NonNull TextView locationMessage, @NonNull MaterialButton retryLocationButton) {
    this.rootView = rootView;
    this.buttonEnableLocation = buttonEnableLocation;
    this.retryLocationButton = retryLocationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // A break leaves id at the failing lookup. For example, a layout missing location_message
    // passes the first two checks and reports location_message.
    missingId: {
      id = R.id.enable_location;
      MaterialButton buttonEnableLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnableLocation == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.location_message;
      TextView locationMessage = ViewBindings.findChildViewById(rootView, id);
      if (locationMessage == null) {
        break missingId;
      }

      id = R.id.retry_location;
      MaterialButton retryLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (retryLocationButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException only for layouts that have every required child.
      return new LocationPermissionBinding2((ConstraintLayout) rootView, buttonEnableLocation,
          guideline, locationMessage, retryLocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
