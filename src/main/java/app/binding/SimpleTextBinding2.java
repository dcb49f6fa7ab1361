/*
 * Wraps a view that must be a TextView, exposing the same object through getRoot and the text
 * field; no children are searched.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single TextView.
 */
public final class SimpleTextBinding2 implements ViewBinding {
    private final TextView rootView;

    public final TextView text;

    private SimpleTextBinding2(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SimpleTextBinding2 bind(View rootView) {
        // Null fails here with the message rootView; a view that is not a TextView fails at the
        // cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView) rootView;

        return new SimpleTextBinding2((TextView) rootView, text);
    }
}
