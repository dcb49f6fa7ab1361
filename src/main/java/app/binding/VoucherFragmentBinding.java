/*
 * Inflates or binds the voucher_fragment layout and exposes typed references to its app bar,
 * toolbar, image, discount and scratch views and its Epoxy list. The one-argument inflate forwards
 * to the three-argument form with no parent. That form inflates the tree unattached, adds the root
 * to the parent only on request, and calls bind. bind looks up each required child in a fixed
 * order and builds the binding only when all of them exist; otherwise it throws, naming the first
 * missing id. The root must be a CoordinatorLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;
import ro.galnevo.zonizbeacon.util.view.ScratchView;

public final class VoucherFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView availabilityTextView;

  public final LinearLayout discountLayout;

  public final TextView discountTextView;

  public final RatioImageView image;

  public final TextView scratchDescriptionText;

  public final ConstraintLayout scratchLayout;

  public final TextView scratchTitleText;

  public final ScratchView scratchView;

  public final TextView titleToolbar;

  public final Toolbar toolbar;

  public final EpoxyRecyclerView voucherDetailsEpoxy;

  /**
   * Called only from bind after all lookups succeed, so no argument is null; only the views that
   * have public fields are stored.
   */
  private VoucherFragmentBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      TextView availabilityTextView, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinatorLayout, LinearLayout discountLayout, TextView discountTextView,
      RatioImageView image, TextView scratchDescriptionText, ConstraintLayout scratchLayout,
      TextView scratchTitleText, ScratchView scratchView, TextView titleToolbar, Toolbar toolbar,
      EpoxyRecyclerView voucherDetailsEpoxy) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.availabilityTextView = availabilityTextView;
    this.discountLayout = discountLayout;
    this.discountTextView = discountTextView;
    this.image = image;
    this.scratchDescriptionText = scratchDescriptionText;
    this.scratchLayout = scratchLayout;
    this.scratchTitleText = scratchTitleText;
    this.scratchView = scratchView;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.voucherDetailsEpoxy = voucherDetailsEpoxy;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is never attached.
   * Since the flag is false, the null parent is never used by addView.
   */
  public static VoucherFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VoucherFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent. The explicit addView below attaches the root only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.voucher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoucherFragmentBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If appBarLayout and availability_text_view exist but collapsing_toolbar does not, id still
    // holds R.id.collapsing_toolbar at the break, and the message names it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.availability_text_view;
      TextView availabilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root serves as the coordinator layout with no id check. The cast throws
      // ClassCastException after the first three lookups if the root is another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.image;
      // The views at image and scratch_view must be of the RatioImageView and ScratchView classes.
      // The generic result is cast on assignment, so a view of another class at those ids throws
      // ClassCastException instead of returning null.
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.scratch_description_text;
      TextView scratchDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (scratchDescriptionText == null) {
        break missingId;
      }

      id = R.id.scratch_layout;
      ConstraintLayout scratchLayout = ViewBindings.findChildViewById(rootView, id);
      if (scratchLayout == null) {
        break missingId;
      }

      id = R.id.scratch_title_text;
      TextView scratchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scratchTitleText == null) {
        break missingId;
      }

      id = R.id.scratch_view;
      ScratchView scratchView = ViewBindings.findChildViewById(rootView, id);
      if (scratchView == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voucher_details_epoxy;
      // This is the last lookup; once it passes, every required child has been found.
      EpoxyRecyclerView voucherDetailsEpoxy = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailsEpoxy == null) {
        break missingId;
      }

      return new VoucherFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          availabilityTextView, collapsingToolbar, coordinatorLayout, discountLayout,
          discountTextView, image, scratchDescriptionText, scratchLayout, scratchTitleText,
          scratchView, titleToolbar, toolbar, voucherDetailsEpoxy);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails at once, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
