/*
 * Binds a category item tree. bind finds the background card, the content text and the
 * notification text beneath the given root, then returns them together with the root, which serves
 * as both getRoot and layout. It checks the ids in that order and reports the first one absent by
 * resource name in a NullPointerException. There is no inflate method, so callers must supply a
 * tree that is already built.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;

public final class CategoryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind after all three child lookups have succeeded.
     */
    private CategoryBinding(ConstraintLayout rootView,
            CardView categoryBackground,
            TextView categoryContent,
            ConstraintLayout layout,
            TextView categoryNotification) {
        this.rootView = rootView;
        this.categoryBackground = categoryBackground;
        this.categoryContent = categoryContent;
        this.layout = layout;
        this.categoryNotification = categoryNotification;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final CardView categoryBackground;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView categoryContent;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout layout;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView categoryNotification;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryBinding bind(View rootView) {
        int id;
        // Any break from this block skips the return and lands on the throw, with id still set to
        // the lookup that failed.
        missingId:
        {
            id = R.id.category_background;
            CardView categoryBackground = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryBackground == null) {
                break missingId;
            }

            id = R.id.category_content;
            TextView categoryContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryContent == null) {
                break missingId;
            }

            // The root is cast only after two lookups have succeeded. With a root of another type,
            // those two lookups still run before the ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.category_notification;
            TextView categoryNotification = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryNotification == null) {
                break missingId;
            }

            return new CategoryBinding((ConstraintLayout) rootView, categoryBackground, categoryContent, layout, categoryNotification);
        }
        // Example: if category_content is absent, the block exits with id = R.id.category_content,
        // category_notification is never searched, and the message carries category_content's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
