/*
 * Binds a campaign list item whose root is a ConstraintLayout, giving callers typed references to
 * a background view, the campaign image, the title and the seen marker. The static bind method
 * looks up six children by id in a fixed order, and the private constructor stores the root and
 * four of them; callers reach the root through getRoot. A lookup that returns null stops the
 * search at that id and makes bind throw, so a built instance holds only non-null views.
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

public final class CampaignItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View calendarItemHoursBackground;

  @NonNull
  public final RatioImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final ImageView seen;

  private CampaignItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull View calendarItemHoursBackground, @NonNull RatioImageView campaignImage,
      @NonNull TextView campaignTitle, @NonNull View menuCampaignGradient,
      @NonNull ImageView seen, @NonNull Guideline verticalGuidelineBlack) {
    this.rootView = rootView;
    this.calendarItemHoursBackground = calendarItemHoursBackground;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.seen = seen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignItemBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a break leaves the labelled block the
    // error message names the exact view that was not found.
    int id;
    // Breaking out of this block is the only way to reach the throw below; the success path
    // returns from inside it.
    missingId: {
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

      id = R.id.seen;
      ImageView seen = ViewBindings.findChildViewById(rootView, id);
      if (seen == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_black;
      Guideline verticalGuidelineBlack = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineBlack == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, not with the missing-view exception.
      return new CampaignItemBinding2((ConstraintLayout) rootView, calendarItemHoursBackground,
          campaignImage, campaignTitle, menuCampaignGradient, seen, verticalGuidelineBlack);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
