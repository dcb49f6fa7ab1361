/*
 * Binds one product row laid out in a ConstraintLayout, holding an item count, a price, a title
 * and a details button. bind casts the root first, then looks up the four children in order and
 * throws with the first missing id's resource name. itemRoot and the view returned by getRoot
 * refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.StrikeTextView;

/**
 * View binding for a product item row.
 */
public final class ProductItemBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same view as rootView, kept as a public field so callers can reach the row container
     * directly.
     */
    public final ConstraintLayout itemRoot;
    public final TextView itemCountText;
    public final StrikeTextView priceText;
    public final StrikeTextView productTitle;
    public final ImageView showDetailsButton;

    private ProductItemBinding3(ConstraintLayout rootView,
                               ConstraintLayout itemRoot,
                               TextView itemCountText,
                               StrikeTextView priceText,
                               StrikeTextView productTitle,
                               ImageView showDetailsButton) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.itemCountText = itemCountText;
        this.priceText = priceText;
        this.productTitle = productTitle;
        this.showDetailsButton = showDetailsButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProductItemBinding3 bind(View rootView) {
        // The cast comes before any lookup, so a root of the wrong type fails with a
        // ClassCastException before any missing-id check.
        ConstraintLayout itemRoot = (ConstraintLayout)rootView;
        // Lookup order is count, price, title, button; with the count present but the price
        // missing, id is left at price_text_view and the message names it.
        int id = R.id.item_count_tv;
        TextView itemCount = ViewBindings.findChildViewById(rootView, id);
        if (itemCount != null) {
            id = R.id.price_text_view;
            StrikeTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView != null) {
                id = R.id.product_title;
                StrikeTextView productTitle = ViewBindings.findChildViewById(rootView, id);
                if (productTitle != null) {
                    id = R.id.show_details_button;
                    ImageView showDetailsButton = ViewBindings.findChildViewById(rootView, id);
                    if (showDetailsButton != null) {
                        // itemRoot was already cast from this same view, so both root references
                        // passed here are identical.
                        return new ProductItemBinding3((ConstraintLayout) rootView, itemRoot, itemCount,
                                priceTextView, productTitle, showDetailsButton);
                    }
                }
            }
        }

        // Only reached when one of the four lookups returned null; getResourceName throws its own
        // exception if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
