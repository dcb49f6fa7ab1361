/*
 * Binds a LinearLayout root holding an estimated time message and its value, looking up both text
 * views by id and failing with the missing id's resource name if either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the estimated time message and value.
 */
public final class EstimatedTimeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView estimatedTimeMessage;

    public final TextView estimatedTimeText;

    private EstimatedTimeBinding(LinearLayout rootView,
                                 TextView estimatedTimeMessage,
                                 TextView estimatedTimeText) {
        this.rootView = rootView;
        this.estimatedTimeMessage = estimatedTimeMessage;
        this.estimatedTimeText = estimatedTimeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EstimatedTimeBinding bind(View view) {
        // id keeps the last id tried, so the exception below names whichever of the two lookups
        // returned null first; the message view is always checked before the value view.
        int id;
        id = R.id.estimated_time_message;
        TextView message = (TextView) ViewBindings.findChildViewById(view, id);
        if (message != null) {
            id = R.id.estimated_time_text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, id);
            if(text != null) {
                // The root is cast to LinearLayout only once both children are found, so a wrong
                // root type surfaces after the lookups.
                return new EstimatedTimeBinding((LinearLayout)view, message, text);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
