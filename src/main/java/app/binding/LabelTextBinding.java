/*
 * Wraps a view that must be a TextView, exposing it both as the root and as the text field, which
 * hold the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single TextView.
 */
public final class LabelTextBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text;

    private LabelTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Null is rejected with a message naming rootView; a view of another type fails at the cast on
     * the line below.
     */
    public static LabelTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView) rootView;

        return new LabelTextBinding((TextView) rootView, text);
    }
}
