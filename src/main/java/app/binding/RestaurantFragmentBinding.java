/*
 * Binds the restaurant_fragment layout to typed fields: a CoordinatorLayout root with a list,
 * images, a voucher area, buttons, plain views and a nested shop info section. inflate builds the
 * tree and hands its root to bind. bind looks up seventeen children in alphabetical order of their
 * ids and throws a NullPointerException naming the first one absent. The shop info section is
 * wrapped by calling ShopInfoBinding.bind on the found view, and its inner views are reached
 * through restaurantInfoLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EpoxyRecyclerView restaurantList;

  @NonNull
  public final ImageView imageRestaurant;

  @NonNull
  public final FrameLayout voucherImageContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ShopInfoBinding restaurantInfoLayout;

  @NonNull
  public final MaterialButton showInfoButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View bottomGradientView;

  @NonNull
  public final View whiteView;

  @NonNull
  public final FragmentContainerView voucherListContainer;

  @NonNull
  public final TextView vouchersNotificationText;

  /**
   * Several fields are named differently from their parameters. epoxyRestaurant becomes
   * restaurantList, imageVouchersContainer becomes voucherImageContainer and message becomes
   * messageText. viewBottom becomes bottomView, viewBottomGradient becomes bottomGradientView,
   * viewWhite becomes whiteView and vouchersNotification becomes vouchersNotificationText.
   */
  private RestaurantFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EpoxyRecyclerView epoxyRestaurant,
      @NonNull Guideline guideline, @NonNull ImageView imageRestaurant,
      @NonNull ImageView imageVouchers, @NonNull FrameLayout imageVouchersContainer,
      @NonNull TextView message, @NonNull LinearLayout orderNotification,
      @NonNull ShopInfoBinding restaurantInfoLayout, @NonNull MaterialButton showInfoButton,
      @NonNull Toolbar toolbar, @NonNull View viewBottom, @NonNull View viewBottomGradient,
      @NonNull View viewDark, @NonNull View viewWhite,
      @NonNull FragmentContainerView voucherListContainer,
      @NonNull TextView vouchersNotification) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.restaurantList = epoxyRestaurant;
    this.imageRestaurant = imageRestaurant;
    this.voucherImageContainer = imageVouchersContainer;
    this.messageText = message;
    this.restaurantInfoLayout = restaurantInfoLayout;
    this.showInfoButton = showInfoButton;
    this.toolbar = toolbar;
    this.bottomView = viewBottom;
    this.bottomGradientView = viewBottomGradient;
    this.whiteView = viewWhite;
    this.voucherListContainer = voucherListContainer;
    this.vouchersNotificationText = vouchersNotification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The root is attached by addView afterwards when
    // attachToParent is true, so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.restaurant_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The view stored as constraintLayout is found by id below the root. It is not the root
      // itself, because the root is the CoordinatorLayout.
      id = R.id.constraint;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.epoxy_restaurant;
      EpoxyRecyclerView epoxyRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRestaurant == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_restaurant;
      ImageView imageRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (imageRestaurant == null) {
        break missingId;
      }

      id = R.id.image_vouchers;
      ImageView imageVouchers = ViewBindings.findChildViewById(rootView, id);
      if (imageVouchers == null) {
        break missingId;
      }

      id = R.id.image_vouchers_container;
      FrameLayout imageVouchersContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageVouchersContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.order_notification;
      LinearLayout orderNotification = ViewBindings.findChildViewById(rootView, id);
      if (orderNotification == null) {
        break missingId;
      }

      id = R.id.restaurant_info_layout;
      // The section is first found as a plain View so that its absence goes through the usual
      // missing-id report. Only after that is it wrapped.
      View restaurantInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (restaurantInfoLayout == null) {
        break missingId;
      }
      // Any exception thrown by ShopInfoBinding.bind leaves this method as is, without passing
      // through the missing-id report below. In that case the later lookups do not run.
      ShopInfoBinding binding_restaurantInfoLayout = ShopInfoBinding.bind(restaurantInfoLayout);

      id = R.id.show_info_button;
      MaterialButton showInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (showInfoButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_gradient;
      View viewBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomGradient == null) {
        break missingId;
      }

      id = R.id.view_dark;
      View viewDark = ViewBindings.findChildViewById(rootView, id);
      if (viewDark == null) {
        break missingId;
      }

      id = R.id.view_white;
      View viewWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewWhite == null) {
        break missingId;
      }

      id = R.id.voucher_list_container;
      FragmentContainerView voucherListContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherListContainer == null) {
        break missingId;
      }

      id = R.id.vouchers_notification;
      TextView vouchersNotification = ViewBindings.findChildViewById(rootView, id);
      if (vouchersNotification == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order.
      // The wrapped ShopInfoBinding is passed, not the raw section view.
      return new RestaurantFragmentBinding((CoordinatorLayout) rootView, constraintLayout,
          epoxyRestaurant, guideline, imageRestaurant, imageVouchers, imageVouchersContainer,
          message, orderNotification, binding_restaurantInfoLayout, showInfoButton, toolbar,
          viewBottom, viewBottomGradient, viewDark, viewWhite, voucherListContainer,
          vouchersNotification);
    }
    // For example, if view_white is missing, id still holds its value at the break, so the message
    // ends with id/view_white.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
