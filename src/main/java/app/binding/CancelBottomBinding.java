/*
 * Holds the views of a ConstraintLayout-rooted layout and exposes its cancel text. bind needs
 * cancel_text and view_bottom to be present below the root. It throws for the first one that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CancelBottomBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView cancelText;

    private CancelBottomBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView cancelText, @androidx.annotation.NonNull ConstraintLayout mainLayout, @androidx.annotation.NonNull View viewBottom) {
        this.rootView = rootView;
        this.cancelText = cancelText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CancelBottomBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // mainLayout is the root itself, not a looked-up child, so this step cannot fail the
            // missing-view check. It throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            // view_bottom is looked up as a plain View, so any view type with that id passes.
            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            return new CancelBottomBinding((ConstraintLayout) rootView, cancelText, mainLayout,
                    viewBottom);
        }
        // Reached only through a break, so id names whichever lookup returned null first. For
        // example, if cancel_text exists and view_bottom does not, the message names view_bottom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
