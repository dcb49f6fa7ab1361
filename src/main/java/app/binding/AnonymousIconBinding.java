/*
 * Holds the views of an inflated layout whose root is a ConstraintLayout and exposes its
 * anonymous-icon ImageView. The private constructor makes bind the only way to create an instance.
 * bind needs both a background child and an icon child to be present, and it fails on the first
 * one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnonymousIconBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView anonymousIcon;

    private AnonymousIconBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView background, @androidx.annotation.NonNull ImageView anonymousIcon) {
        this.rootView = rootView;
        this.anonymousIcon = anonymousIcon;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AnonymousIconBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path. id is reassigned
        // before each lookup, so after a break it still holds the id that was not found.
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.ic_anonymous;
            ImageView anonymousIcon = ViewBindings.findChildViewById(rootView, id);
            if (anonymousIcon == null) {
                break missingId;
            }

            return new AnonymousIconBinding((ConstraintLayout) rootView, background, anonymousIcon);
        }
        // The numeric id is turned into its resource name so the exception names the missing view.
        // For example, if background is found but the icon is not, the message names ic_anonymous.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
