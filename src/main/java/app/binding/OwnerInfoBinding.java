/*
 * Binds a view tree, already inflated and rooted at a ConstraintLayout, that exposes the name,
 * address and phone texts. bind also requires two images, location_pin and phone_icon, checked
 * first and last. It searches the five ids in a fixed order and throws with the name of the first
 * one missing. The root is cast only when the binding is built.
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

public final class OwnerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerAddress;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView ownerPhone;

  private OwnerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView locationPin,
      @NonNull TextView ownerAddress, @NonNull TextView ownerName, @NonNull TextView ownerPhone,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.ownerAddress = ownerAddress;
    this.ownerName = ownerName;
    this.ownerPhone = ownerPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when the pin and any other view are both absent, the message names
      // location_pin.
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

      id = R.id.owner_name;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.owner_phone;
      TextView ownerPhone = ViewBindings.findChildViewById(rootView, id);
      if (ownerPhone == null) {
        break missingId;
      }

      // The last lookup, so its failure means the earlier four were all found.
      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, and a root of another type throws
      // ClassCastException here.
      return new OwnerInfoBinding((ConstraintLayout) rootView, locationPin, ownerAddress, ownerName,
          ownerPhone, phoneIcon);
    }
    // id holds the failed lookup; getResourceName turns, for example, R.id.owner_phone into a name
    // of the form package:id/owner_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
