/*
 * Binds the views of the campaign_details_fragment layout to typed final fields so callers can
 * reach them without their own findViewById calls. Callers either inflate the layout through one
 * of the two inflate overloads, which both end in bind, or pass an already inflated root to bind
 * directly. bind looks up every required child by resource id in a fixed order and builds the
 * object only when all of them are present. The first absent id ends the lookup with a
 * NullPointerException naming that id. The fields never change after construction, so one instance
 * stays tied to one inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class CampaignDetailsBinding implements ViewBinding {
  /**
   * The inflated root, held as a CoordinatorLayout; it is the same object bind cast from its
   * argument, and getRoot hands it back.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EpoxyRecyclerView campaignDetailsEpoxy;

  @NonNull
  public final YouTubePlayerView campaignPlayerView;

  @NonNull
  public final MaterialButton campaignVoucher;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialButton enterCampaign;

  @NonNull
  public final ConstraintLayout enterCampaignContainer;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final RatioImageView imageHeader;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final MaterialButton shareCampaign;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton translateCampaign;

  /**
   * Private, so instances only come from bind once every lookup has succeeded; rootView and
   * rootLayout are the same view, because bind passes the one cast root for both.
   */
  private CampaignDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar buttonProgressBar,
      @NonNull EpoxyRecyclerView campaignDetailsEpoxy,
      @NonNull YouTubePlayerView campaignPlayerView, @NonNull MaterialButton campaignVoucher,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout rootLayout,
      @NonNull MaterialButton enterCampaign, @NonNull ConstraintLayout enterCampaignContainer,
      @NonNull FrameLayout frameVideo, @NonNull RatioImageView imageHeader,
      @NonNull FrameLayout progressBar, @NonNull FrameLayout progressLayout,
      @NonNull MaterialButton shareCampaign, @NonNull TextView titleToolbar,
      @NonNull Toolbar toolbar, @NonNull MaterialButton translateCampaign) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.campaignDetailsEpoxy = campaignDetailsEpoxy;
    this.campaignPlayerView = campaignPlayerView;
    this.campaignVoucher = campaignVoucher;
    this.collapsingToolbar = collapsingToolbar;
    this.enterCampaign = enterCampaign;
    this.enterCampaignContainer = enterCampaignContainer;
    this.frameVideo = frameVideo;
    this.imageHeader = imageHeader;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.shareCampaign = shareCampaign;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.translateCampaign = translateCampaign;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static CampaignDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached (attachToRoot false), so the call returns the layout's own root
    // rather than the parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.campaign_details_fragment, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException here, so
    // callers that pass true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout that lacks a required view is reported only
    // after it has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static CampaignDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still holding the resource id that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Required like every other lookup, so a layout without button_progress_bar fails to bind.
      id = R.id.button_progress_bar;
      ContentLoadingProgressBar buttonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressBar == null) {
        break missingId;
      }

      id = R.id.campaign_details_epoxy;
      EpoxyRecyclerView campaignDetailsEpoxy = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailsEpoxy == null) {
        break missingId;
      }

      id = R.id.campaign_player_view;
      YouTubePlayerView campaignPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (campaignPlayerView == null) {
        break missingId;
      }

      id = R.id.campaign_voucher;
      MaterialButton campaignVoucher = ViewBindings.findChildViewById(rootView, id);
      if (campaignVoucher == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is cast here, between lookups: if any of the six lookups above fails, its
      // NullPointerException is thrown first; otherwise a root that is not a CoordinatorLayout
      // throws ClassCastException at this point.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.enter_campaign;
      MaterialButton enterCampaign = ViewBindings.findChildViewById(rootView, id);
      if (enterCampaign == null) {
        break missingId;
      }

      id = R.id.enter_campaign_container;
      ConstraintLayout enterCampaignContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterCampaignContainer == null) {
        break missingId;
      }

      id = R.id.frame_vieo;
      FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.image_header;
      RatioImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.share_campaign;
      MaterialButton shareCampaign = ViewBindings.findChildViewById(rootView, id);
      if (shareCampaign == null) {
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

      id = R.id.translate_campaign;
      MaterialButton translateCampaign = ViewBindings.findChildViewById(rootView, id);
      if (translateCampaign == null) {
        break missingId;
      }

      // The cast root goes in both as rootView and as rootLayout.
      return new CampaignDetailsBinding((CoordinatorLayout) rootView, appBarLayout,
          buttonProgressBar, campaignDetailsEpoxy, campaignPlayerView, campaignVoucher,
          collapsingToolbar, rootLayout, enterCampaign, enterCampaignContainer, frameVideo,
          imageHeader, progressBar, progressLayout, shareCampaign, titleToolbar, toolbar,
          translateCampaign);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example ending in id/toolbar when the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
