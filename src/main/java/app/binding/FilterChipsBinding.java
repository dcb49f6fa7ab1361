/*
 * Binds a layout with three filter chips and a FrameLayout for each, all under a ConstraintLayout
 * root. bind looks up the six views in a fixed order. It stops at the first one that is absent and
 * throws a NullPointerException naming its id; otherwise it stores all six alongside the root. The
 * chip and frame for the same option are separate fields, so callers reach each one directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import ro.galnevo.discover.albaiulia.R;

public final class FilterChipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip filterDelivery;

  @NonNull
  public final Chip filterDineIn;

  @NonNull
  public final Chip filterPickup;

  @NonNull
  public final FrameLayout frameDelivery;

  @NonNull
  public final FrameLayout frameDineIn;

  @NonNull
  public final FrameLayout framePickUp;

  private FilterChipsBinding(@NonNull ConstraintLayout rootView, @NonNull Chip filterDelivery,
      @NonNull Chip filterDineIn, @NonNull Chip filterPickup, @NonNull FrameLayout frameDelivery,
      @NonNull FrameLayout frameDineIn, @NonNull FrameLayout framePickUp) {
    this.rootView = rootView;
    this.filterDelivery = filterDelivery;
    this.filterDineIn = filterDineIn;
    this.filterPickup = filterPickup;
    this.frameDelivery = frameDelivery;
    this.frameDineIn = frameDineIn;
    this.framePickUp = framePickUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a break leaves the block, id still holds the failing
    // one: for example, frame_dineIn if the three chips and frame_delivery were found but that
    // frame was not.
    int id;
    missingId: {
      id = R.id.filter_delivery;
      Chip filterDelivery = ViewBindings.findChildViewById(rootView, id);
      if (filterDelivery == null) {
        break missingId;
      }

      id = R.id.filter_dineIn;
      Chip filterDineIn = ViewBindings.findChildViewById(rootView, id);
      if (filterDineIn == null) {
        break missingId;
      }

      id = R.id.filter_pickup;
      Chip filterPickup = ViewBindings.findChildViewById(rootView, id);
      if (filterPickup == null) {
        break missingId;
      }

      id = R.id.frame_delivery;
      FrameLayout frameDelivery = ViewBindings.findChildViewById(rootView, id);
      if (frameDelivery == null) {
        break missingId;
      }

      id = R.id.frame_dineIn;
      FrameLayout frameDineIn = ViewBindings.findChildViewById(rootView, id);
      if (frameDineIn == null) {
        break missingId;
      }

      id = R.id.frame_pickUp;
      FrameLayout framePickUp = ViewBindings.findChildViewById(rootView, id);
      if (framePickUp == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A missing child is therefore reported
      // before a wrong root type would raise ClassCastException.
      return new FilterChipsBinding((ConstraintLayout) rootView, filterDelivery, filterDineIn,
          filterPickup, frameDelivery, frameDineIn, framePickUp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
