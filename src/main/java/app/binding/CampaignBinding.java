/*
 * Binds the views of the new_campaign layout. inflate builds the layout and hands its root to
 * bind, which looks up each required child by id and throws if any is absent. A successful bind
 * yields an object holding the root ConstraintLayout plus the image, title and container views for
 * callers to fill in. The root also serves as container, so both fields refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class CampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView campaignImage;

  @NonNull
  public final AppCompatTextView campaignTitle;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Receives every view that bind looked up, but keeps only the root, image, title and container
   * in fields.
   */
  private CampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull View calendarItemHoursBackground, @NonNull RatioImageView campaignImage,
      @NonNull AppCompatTextView campaignTitle, @NonNull ConstraintLayout container,
      @NonNull Guideline verticalGuidelineBlack) {
    this.rootView = rootView;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a non-null parent can still supply layout params. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.new_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    // For example, if campaign_image is absent, id is still R.id.campaign_image when the exception
    // text is built.
    int id;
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
      AppCompatTextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      // The root itself serves as container. The cast fails with ClassCastException if the root is
      // not a ConstraintLayout, even when vertical_guideline would also be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vertical_guideline_black;
      Guideline verticalGuidelineBlack = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineBlack == null) {
        break missingId;
      }

      return new CampaignBinding((ConstraintLayout) rootView, calendarItemHoursBackground,
          campaignImage, campaignTitle, container, verticalGuidelineBlack);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
