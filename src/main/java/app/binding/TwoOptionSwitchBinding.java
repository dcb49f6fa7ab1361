/*
 * Binds a FrameLayout wrapper around a single TwoOptionsSwitch view with id two_option_switch;
 * bind builds it from an inflated root and throws a NullPointerException naming that id if the
 * switch is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.TwoOptionsSwitch;

public final class TwoOptionSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TwoOptionsSwitch twoOptionSwitch;

  private TwoOptionSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull TwoOptionsSwitch twoOptionSwitch) {
    this.rootView = rootView;
    this.twoOptionSwitch = twoOptionSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoOptionSwitchBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, report it by its resource name.
    int id;
    missingId: {
      id = R.id.two_option_switch;
      TwoOptionsSwitch twoOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoOptionSwitch == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing switch is reported before a
      // root that is not a FrameLayout could raise ClassCastException.
      return new TwoOptionSwitchBinding((FrameLayout) rootView, twoOptionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
