/*
 * Wraps a view tree built from bottom_details_fragment in one object that holds typed references
 * to its drag panel, header, text views, order button and Epoxy list. inflate builds the tree and
 * passes it to bind. bind looks up each child by id in a fixed order. At the first id it cannot
 * find, it leaves the labeled block and throws a NullPointerException that names that id. Every
 * field is final, so one instance stays tied to one tree, and getRoot returns the same
 * ConstraintLayout the caller passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;
import ro.galnevo.zonizbeacon.util.view.OverflowLayout;

public final class BottomDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after every
     * lookup has returned a non-null view.
     */
    private BottomDetailsBinding(ConstraintLayout rootView,
            ConstraintLayout layout,
            OverflowLayout dragPanel,
            TextView feeDelivery,
            ConstraintLayout header,
            TextView numberOfProducts,
            LoadingButton orderButton,
            EpoxyRecyclerView recyclerView,
            SeparatorBinding separator,
            AppCompatTextView totalPriceText) {
        this.rootView = rootView;
        this.layout = layout;
        this.dragPanel = dragPanel;
        this.feeDelivery = feeDelivery;
        this.header = header;
        this.numberOfProducts = numberOfProducts;
        this.orderButton = orderButton;
        this.recyclerView = recyclerView;
        this.totalPriceText = totalPriceText;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout layout;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final OverflowLayout dragPanel;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView feeDelivery;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout header;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView numberOfProducts;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final LoadingButton orderButton;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final EpoxyRecyclerView recyclerView;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final AppCompatTextView totalPriceText;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomDetailsBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw after it while id
        // still holds the value that failed. This avoids repeating the error code after each
        // lookup.
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException instead of the missing-view message.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = R.id.drag_panel;
            // findChildViewById searches beneath rootView and returns null when no view carries
            // the id. If the view found is not an OverflowLayout, the cast throws
            // ClassCastException.
            OverflowLayout dragPanel = (OverflowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dragPanel == null) {
                break missingId;
            }

            id = R.id.fee_delivery;
            TextView feeDelivery = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feeDelivery == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.number_of_products;
            TextView numberOfProducts = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (numberOfProducts == null) {
                break missingId;
            }

            id = R.id.order_button;
            LoadingButton orderButton = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orderButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }
            // The found separator is passed to SeparatorBinding.bind before total_price_tv is
            // searched, so any exception from that call comes out ahead of the total_price_tv
            // check.
            SeparatorBinding separatorBinding = SeparatorBinding.bind(separator);

            id = R.id.total_price_tv;
            AppCompatTextView totalPriceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalPriceText == null) {
                break missingId;
            }

            return new BottomDetailsBinding((ConstraintLayout) rootView, layout, dragPanel, feeDelivery, header, numberOfProducts, orderButton, recyclerView, separatorBinding, totalPriceText);
        }
        // This is reached only through a break. For example, if header is absent, id equals
        // R.id.header here, number_of_products and the later ids are never searched, and
        // getResourceName puts header's full resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BottomDetailsBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters, and it
        // makes inflate return the new root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.bottom_details_fragment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a lookup fails, root has already been added
        // to parent when the exception is thrown.
        return bind(root);
    }
}
