/*
 * Holds a FrameLayout root and the Material Chip inside it that shows a date. bind needs the chip
 * to be present and throws with its resource name if it is not.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.chip.Chip;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateChipBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final Chip date;

    private DateChipBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull Chip date) {
        this.rootView = rootView;
        this.date = date;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DateChipBinding bind(@androidx.annotation.NonNull View rootView) {

        // With only one required child, a plain if is enough and no labeled block is needed. The
        // error path is the same as in the multi-view bindings.
        int id = R.id.date;
        Chip date = ViewBindings.findChildViewById(rootView, id);
        if (date == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked, so a root that is not a FrameLayout throws ClassCastException.
        return new DateChipBinding((FrameLayout) rootView, date);
    }
}
