/*
 * Wraps a FrameLayout root that must contain a group_info text view, and exposes only the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupInfoBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    private GroupInfoBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull TextView groupInfo) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GroupInfoBinding bind(@androidx.annotation.NonNull View rootView) {

        // bind still requires group_info to be present and throws with its resource name when the
        // lookup returns null.
        int id = R.id.group_info;
        TextView groupInfo = ViewBindings.findChildViewById(rootView, id);
        if (groupInfo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked, so a non-FrameLayout root throws ClassCastException.
        return new GroupInfoBinding((FrameLayout) rootView, groupInfo);
    }
}
