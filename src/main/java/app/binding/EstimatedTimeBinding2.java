/*
 * Holds two text views, an estimated-time message and the time value itself, inside a
 * ConstraintLayout root. bind looks up the message first and then the value, and throws naming the
 * first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EstimatedTimeBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView estimatedTimeMessage;

    @androidx.annotation.NonNull
    public final TextView estimatedTimeText;

    private EstimatedTimeBinding2(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView estimatedTimeMessage, @androidx.annotation.NonNull TextView estimatedTimeText) {
        this.rootView = rootView;
        this.estimatedTimeMessage = estimatedTimeMessage;
        this.estimatedTimeText = estimatedTimeText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EstimatedTimeBinding2 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A labeled block keeps a single error path. Each lookup stores its id before searching,
        // so a break carries the failing id out of the block.
        missingId: {
            id = R.id.estimated_time_message;
            TextView estimatedTimeMessage = ViewBindings.findChildViewById(rootView, id);
            if (estimatedTimeMessage == null) {
                break missingId;
            }

            id = R.id.estimated_time_text;
            TextView estimatedTimeText = ViewBindings.findChildViewById(rootView, id);
            if (estimatedTimeText == null) {
                break missingId;
            }

            // The root cast happens only after both lookups succeed. A non-ConstraintLayout root
            // therefore throws ClassCastException, not the missing-view error.
            return new EstimatedTimeBinding2((ConstraintLayout) rootView, estimatedTimeMessage,
                    estimatedTimeText);
        }
        // For example, if estimated_time_message is present and estimated_time_text is absent, the
        // message names estimated_time_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
