/*
 * Binds the views of a calendar item whose root is a ConstraintLayout. Only bind is offered, so
 * the caller inflates the item itself and passes in its root. bind checks four children by id,
 * reuses the root as the constraintLayout field, and throws a NullPointerException naming the
 * first child it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView campaignImage;

  @NonNull
  public final AppCompatTextView campaignTitle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * When the binding is built by bind, rootView and constraintLayout receive the same object.
   */
  private CalendarItemBinding(@NonNull ConstraintLayout rootView, @NonNull View itemHoursBackground,
      @NonNull RatioImageView campaignImage, @NonNull AppCompatTextView campaignTitle,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.calendar_item_hours_background;
      View itemHoursBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemHoursBackground == null) {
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

      // The root doubles as the exposed constraintLayout. This cast sits between the lookups, so a
      // missing hours background, image or title is reported before a wrong root type raises
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The guideline is looked up last, so its absence is reported only when the three earlier
      // children exist.
      id = R.id.vertical_guideline_black;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CalendarItemBinding(constraintLayout, itemHoursBackground, campaignImage,
          campaignTitle, constraintLayout, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
