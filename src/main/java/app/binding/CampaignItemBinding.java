/*
 * Binds a campaign list item: a ConstraintLayout root with an hours background view, a
 * RatioImageView image, a title, a gradient view and an overlay icon. bind checks six ids in turn,
 * including a vertical guideline. It throws a NullPointerException naming the first absent id and
 * builds the binding only when all six are present. The fields are public and final, so holders
 * read them directly after bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class CampaignItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View calendarItemHoursBackground;

  /**
   * Typed as the custom RatioImageView so callers can use its own methods without casting.
   */
  @NonNull
  public final RatioImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final View menuCampaignGradient;

  @NonNull
  public final ImageView overlayIcon;

  private CampaignItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View calendarItemHoursBackground, @NonNull RatioImageView campaignImage,
      @NonNull TextView campaignTitle, @NonNull View menuCampaignGradient,
      @NonNull ImageView overlayIcon, @NonNull Guideline verticalGuidelineBlack) {
    this.rootView = rootView;
    this.calendarItemHoursBackground = calendarItemHoursBackground;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.menuCampaignGradient = menuCampaignGradient;
    this.overlayIcon = overlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent id ends the search. For example, a
      // layout missing both campaign_title and overlay_icon reports only campaign_title.
      id = R.id.calendar_item_hours_background;
      View calendarItemHoursBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemHoursBackground == null) {
        break missingId;
      }

      id = R.id.campaign_image;
      RatioImageView campaignImage = ViewBindings.findChildViewById(rootView, id);
      if (campaignImage == null) {
        break missingId;
      }

      id = R.id.campaign_title;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      id = R.id.menu_campaign_gradient;
      View menuCampaignGradient = ViewBindings.findChildViewById(rootView, id);
      if (menuCampaignGradient == null) {
        break missingId;
      }

      id = R.id.overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      // A layout lacking the guideline fails here, so this id is as mandatory as the visible views
      // above it.
      id = R.id.vertical_guideline_black;
      Guideline verticalGuidelineBlack = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineBlack == null) {
        break missingId;
      }

      return new CampaignItemBinding((ConstraintLayout) rootView, calendarItemHoursBackground,
          campaignImage, campaignTitle, menuCampaignGradient, overlayIcon, verticalGuidelineBlack);
    }
    // getResourceName turns the numeric id back into its package:id/name form so the message names
    // the actual view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
