/*
 * Holds three text views inside a LinearLayout root: a dates label and labels for today and
 * tomorrow. bind looks them up in a fixed order and throws for the first id it cannot find. The
 * private constructor keeps creation inside bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DatesBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView datesTextView;

    @androidx.annotation.NonNull
    public final TextView todayTextView;

    @androidx.annotation.NonNull
    public final TextView tomorrowTextView;

    /**
     * The parameters are stored under fields with a TextView suffix. Each field receives the
     * parameter in the same position, so the argument order in bind must match.
     */
    private DatesBinding2(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView datesText, @androidx.annotation.NonNull TextView todayText, @androidx.annotation.NonNull TextView tomorrowText) {
        this.rootView = rootView;
        this.datesTextView = datesText;
        this.todayTextView = todayText;
        this.tomorrowTextView = tomorrowText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DatesBinding2 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. When a break leaves the block, the
        // error path can therefore name the exact child that is missing.
        missingId: {
            id = R.id.dates_text_view;
            TextView datesText = ViewBindings.findChildViewById(rootView, id);
            if (datesText == null) {
                break missingId;
            }

            id = R.id.today_text_view;
            TextView todayText = ViewBindings.findChildViewById(rootView, id);
            if (todayText == null) {
                break missingId;
            }

            id = R.id.tomorrow_text_view;
            TextView tomorrowText = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type throws
            // ClassCastException after all three lookups have succeeded.
            return new DatesBinding2((LinearLayout) rootView, datesText, todayText, tomorrowText);
        }
        // For example, if dates_text_view and today_text_view are found but tomorrow_text_view is
        // not, the message names tomorrow_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
