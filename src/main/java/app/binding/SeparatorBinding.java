/*
 * Holds a FrameLayout root and the separator view inside it. bind needs the separator to be
 * present and throws with its resource name if it is not.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeparatorBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    /**
     * Typed as a plain View, so any view type with id separator is accepted.
     */
    @androidx.annotation.NonNull
    public final View separator;

    private SeparatorBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull View separator) {
        this.rootView = rootView;
        this.separator = separator;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SeparatorBinding bind(@androidx.annotation.NonNull View rootView) {

        // With a single child, the null check needs no labeled block. The error message uses the
        // resource name of separator.
        int id = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to FrameLayout without a check, so any other root type throws
        // ClassCastException.
        return new SeparatorBinding((FrameLayout) rootView, separator);
    }
}
