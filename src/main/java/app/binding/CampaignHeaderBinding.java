/*
 * Holds the views of a layout whose root is a CardView: a text view for a date range and a
 * show-all button. bind looks up both children in order and fails with the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CampaignHeaderBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final CardView rootView;

    @androidx.annotation.NonNull
    public final TextView headerDatesRange;

    /**
     * This field is filled from the view with id showAllCampaign, so a layout must use that id,
     * not one matching the field name.
     */
    @androidx.annotation.NonNull
    public final ImageButton showAllButton;

    private CampaignHeaderBinding(@androidx.annotation.NonNull CardView rootView, @androidx.annotation.NonNull TextView headerDatesRange, @androidx.annotation.NonNull ImageButton showAllButton) {
        this.rootView = rootView;
        this.headerDatesRange = headerDatesRange;
        this.showAllButton = showAllButton;
    }

    @Override
    @androidx.annotation.NonNull
    public CardView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CampaignHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each lookup first writes its id into id. A break then leaves the failing id there for
        // the message built after the block.
        missingId: {
            id = R.id.header_dates_range;
            TextView headerDatesRange = ViewBindings.findChildViewById(rootView, id);
            if (headerDatesRange == null) {
                break missingId;
            }

            id = R.id.showAllCampaign;
            ImageButton showAllButton = ViewBindings.findChildViewById(rootView, id);
            if (showAllButton == null) {
                break missingId;
            }

            // The root is cast to CardView without a check, so a root of any other type throws
            // ClassCastException rather than the missing-view exception.
            return new CampaignHeaderBinding((CardView) rootView, headerDatesRange, showAllButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
