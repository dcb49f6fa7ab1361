/*
 * Binds guided_tours_campaign. The single inflate builds the layout and passes its root to bind.
 * bind looks up the background, image, title and seen views by id and returns them with the root,
 * or throws a NullPointerException naming the first one absent. Callers of inflate always pass
 * parent and attachToParent.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of one campaign tile of a guided tour (layout guided_tours_campaign). Every id must be found or bind throws.
 */
public final class GuidedToursCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View calendarItemHoursBackground;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final ImageView seen;

  private GuidedToursCampaignBinding(@NonNull ConstraintLayout rootView, @NonNull View calendarItemHoursBackground, @NonNull ImageView campaignImage, @NonNull TextView campaignTitle, @NonNull ImageView seen) {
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
  public static GuidedToursCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's own view. With attachToParent true
    // it is then added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.guided_tours_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedToursCampaignBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still naming the failed lookup. For
    // example, if campaign_title is absent, seen is never searched for.
    missingId: {
      id = R.id.calendar_item_hours_background;
      View calendarItemHoursBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemHoursBackground == null) {
        break missingId;
      }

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

      id = R.id.seen;
      ImageView seen = ViewBindings.findChildViewById(rootView, id);
      if (seen == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new GuidedToursCampaignBinding((ConstraintLayout) rootView, calendarItemHoursBackground, campaignImage, campaignTitle, seen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
