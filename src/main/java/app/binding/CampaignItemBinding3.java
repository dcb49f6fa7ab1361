/*
 * Binds a campaign item layout rooted at a ConstraintLayout. bind looks up nine child views by id
 * in a fixed order and builds the binding only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. The gradient and the vertical guideline must
 * be present for bind to succeed, so removing either from the layout makes bind throw. The root is
 * exposed twice, through getRoot and as the public rootLayout field, and both hold the same
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class CampaignItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView textCalendar;

  @NonNull
  public final TextView time;

  /**
   * Set from the same cast of the bound root as rootView, so it is the root layout itself, not a
   * child looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private CampaignItemBinding3(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView campaignImage, @NonNull TextView campaignTitle,
                               @NonNull FrameLayout containerImage, @NonNull TextView content,
                               @NonNull View gradient, @NonNull TextView locationText,
                               @NonNull TextView textCalendar, @NonNull TextView time,
                               @NonNull Guideline verticalGuideline,
                               @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.containerImage = containerImage;
    this.content = content;
    this.locationText = locationText;
    this.textCalendar = textCalendar;
    this.time = time;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignItemBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported when several views are missing: if both
    // campaign_title and time are absent, the exception names campaign_title because the block
    // exits there first.
    missingId: {
      id = R.id.campaign_image;
      ImageView campaignImage = ViewBindings.findChildViewById(rootView, id);
      if (campaignImage == null) {
        break missingId;
      }

      id = R.id.campaign_title;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Declared as plain View, so any view carrying this id satisfies the check regardless of its
      // class.
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.text_calendar;
      TextView textCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textCalendar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      // The generic lookup is typed by assignment, so a view under this id that is not a Guideline
      // fails here with ClassCastException rather than the missing-id exception.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; the constructor call
      // repeats the cast for rootView, so rootView and rootLayout end up as one object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new CampaignItemBinding3((ConstraintLayout) rootView, campaignImage, campaignTitle,
          containerImage, content, gradient, locationText, textCalendar, time, verticalGuideline,
          rootLayout);
    }
    // Reached only through a break, so id is the one assigned just before the failed lookup;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
