/*
 * Binds a ConstraintLayout-rooted layout to its message TextView and retry MaterialButton. bind
 * looks both up in order, throws a NullPointerException naming the first id it cannot find, and
 * only then casts the root and builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LocationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationMessage;

  @NonNull
  public final MaterialButton retryLocation;

  private LocationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationMessage, @NonNull MaterialButton retryLocation) {
    this.rootView = rootView;
    this.locationMessage = locationMessage;
    this.retryLocation = retryLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationErrorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed; if
      // location_message is missing, retry_location is never searched.
      id = R.id.location_message;
      TextView locationMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationMessage == null) {
        break missingId;
      }

      id = R.id.retry_location;
      MaterialButton retryLocation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryLocation == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both children were found.
      return new LocationErrorBinding((ConstraintLayout) rootView, locationMessage, retryLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
