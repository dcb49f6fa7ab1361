/*
 * Binds item_calendar_campaign. The single inflate builds the layout and passes its
 * ConstraintLayout root to bind. bind looks up eight child views by id in field order and returns
 * them all with the root, or throws a NullPointerException naming the first one absent. Two of the
 * fields, containerImage and view, are typed as plain View, so callers get no widget-specific
 * methods on them.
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
 * Views of one event of the calendar (layout item_calendar_campaign). Every id must be found or bind throws.
 */
public final class ItemCalendarCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final View containerImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView textCalendar;

  @NonNull
  public final TextView time;

  @NonNull
  public final View view;

  private ItemCalendarCampaignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView campaignImage, @NonNull TextView campaignTitle, @NonNull View containerImage, @NonNull TextView content, @NonNull TextView locationText, @NonNull TextView textCalendar, @NonNull TextView time, @NonNull View view) {
    this.rootView = rootView;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.containerImage = containerImage;
    this.content = content;
    this.locationText = locationText;
    this.textCalendar = textCalendar;
    this.time = time;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item itself. addView attaches
    // it only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_calendar_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarCampaignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor's parameters. A break leaves id on the
    // failed lookup and skips to the throw.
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

      // container_image and view are bound as plain View, so findChildViewById accepts any widget
      // type for them.
      id = R.id.container_image;
      View containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // For example, if time is absent, campaign_image through text_calendar have been found but
      // view is never searched for, and the message names time.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast, so a layout with another root type fails here with ClassCastException,
      // but only after all eight lookups succeed.
      return new ItemCalendarCampaignBinding((ConstraintLayout) rootView, campaignImage, campaignTitle, containerImage, content, locationText, textCalendar, time, view);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
