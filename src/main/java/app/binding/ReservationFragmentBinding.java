/*
 * Inflates or binds a ConstraintLayout-rooted layout holding a bottom container, a LoadingButton
 * and an EpoxyRecyclerView. inflate creates the tree without attaching it, optionally adds it to
 * parent, then delegates to bind, which resolves three ids in order and throws a
 * NullPointerException naming the first that is absent. Only the button and the recycler are kept
 * as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class ReservationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton createReservation;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  /**
   * constraintOrderBottomView is accepted but not stored; bind still fails if the layout lacks it.
   */
  private ReservationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintOrderBottomView,
      @NonNull LoadingButton createReservation, @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.createReservation = createReservation;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the later addView throws NullPointerException;
    // with false, a null parent is accepted and the root is left without a parent.
    View root = inflater.inflate(R.layout.reservation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      id = R.id.create_reservation;
      LoadingButton createReservation = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (createReservation == null) {
        break missingId;
      }

      // recycler_view is checked last, so its absence surfaces only when the bottom view and the
      // button were both found.
      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ReservationFragmentBinding((ConstraintLayout) rootView,
          constraintOrderBottomView, createReservation, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
