/*
 * Binds a ConstraintLayout row that shows an owner's address and phone, each with an icon, to
 * typed fields; only bind builds it, from an already inflated view. All four child ids
 * (location_pin, owner_address, owner_phone and phone_icon) must be present, or bind throws a
 * NullPointerException naming the first missing one in that lookup order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OwnerContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerAddress;

  @NonNull
  public final TextView ownerPhone;

  private OwnerContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationPin, @NonNull TextView ownerAddress, @NonNull TextView ownerPhone,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.ownerAddress = ownerAddress;
    this.ownerPhone = ownerPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerContactBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order written, so if both icons are absent, only location_pin is named,
    // because the first break ends the search.
    missingId: {
      id = R.id.location_pin;
      ImageView locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.owner_address;
      TextView ownerAddress = ViewBindings.findChildViewById(rootView, id);
      if (ownerAddress == null) {
        break missingId;
      }

      id = R.id.owner_phone;
      TextView ownerPhone = ViewBindings.findChildViewById(rootView, id);
      if (ownerPhone == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root that is not a
      // ConstraintLayout raises ClassCastException.
      return new OwnerContactBinding((ConstraintLayout) rootView, locationPin, ownerAddress,
          ownerPhone, phoneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
