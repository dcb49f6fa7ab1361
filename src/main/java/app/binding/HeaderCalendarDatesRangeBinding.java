/*
 * Binds header_calendar_dates_range. inflate builds the layout and passes its LinearLayout root to
 * bind. bind finds the two TextViews by id and returns them with the root, or throws naming the
 * first missing one. header_dates_range is searched first, so if both are absent only it is
 * reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of R.layout.header_calendar_dates_range: the dates-range title and its show-all link.
 */
public final class HeaderCalendarDatesRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerDatesRange;

  @NonNull
  public final TextView showAllCampaign;

  private HeaderCalendarDatesRangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerDatesRange, @NonNull TextView showAllCampaign) {
    this.rootView = rootView;
    this.headerDatesRange = headerDatesRange;
    this.showAllCampaign = showAllCampaign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCalendarDatesRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCalendarDatesRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header's own root. Attaching is done
    // afterwards by addView when requested.
    View root = inflater.inflate(R.layout.header_calendar_dates_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCalendarDatesRangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, skipping the return and reaching the throw.
    missingId: {
      id = R.id.header_dates_range;
      TextView headerDatesRange = ViewBindings.findChildViewById(rootView, id);
      if (headerDatesRange == null) {
        break missingId;
      }

      id = R.id.show_all_campaign;
      TextView showAllCampaign = ViewBindings.findChildViewById(rootView, id);
      if (showAllCampaign == null) {
        break missingId;
      }

      return new HeaderCalendarDatesRangeBinding((LinearLayout) rootView, headerDatesRange,
          showAllCampaign);
    }
    // For example, with show_all_campaign absent, the message ends in id/show_all_campaign as
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
