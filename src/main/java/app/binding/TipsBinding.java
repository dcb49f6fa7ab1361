/*
 * Binds a ConstraintLayout root containing one tips text view, failing fast with that id's
 * resource name when the view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the tips text layout.
 */
public final class TipsBinding implements ViewBinding{
    private final ConstraintLayout rootView;
    public final TextView tipsText;

    private TipsBinding(ConstraintLayout rootView,
                             TextView tipsText) {
        this.rootView = rootView;
        this.tipsText = tipsText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TipsBinding bind(View rootView) {
        int id = R.id.tips_text;
        TextView tipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With a single lookup there is no nesting: the null case throws immediately, and the
        // constructor is reached only with a found view.
        if(tipsText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId));
        }
        // The root cast happens after the lookup, so a wrong root type is only noticed once
        // tips_text exists.
        return new TipsBinding((ConstraintLayout) rootView, tipsText);
    }
}
