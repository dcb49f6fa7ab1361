/*
 * Holds a search result row whose ConstraintLayout root contains one text view. inflate creates
 * the row from the search_adapter layout and hands it to bind, which checks for the text view and
 * throws if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchAdapterBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView textView;

    private SearchAdapterBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call throws NullPointerException.
     */
    @androidx.annotation.NonNull
    public static SearchAdapterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that parent's layout params can be used
        // without adding the view. Attaching is then done explicitly below.
        View root = inflater.inflate(R.layout.search_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing text_view throws even though the root may
        // already have been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SearchAdapterBinding bind(@androidx.annotation.NonNull View rootView) {

        // One required child, so a single null check leads to the shared "missing view" exception
        // with the resource name of text_view.
        int id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked, so a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new SearchAdapterBinding((ConstraintLayout) rootView, textView);
    }
}
