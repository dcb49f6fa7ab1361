/*
 * Wraps a view that must be a TextView; getRoot and the text field return the same object, with no
 * child lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single TextView.
 */
public final class SingleTextBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text;

    private SingleTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SingleTextBinding bind(View view){
        if(view == null){
            // Null is rejected with a message naming rootView; a view of another type fails at the
            // cast below.
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView)view;
        // The cast view is passed twice, so getRoot and text return the same object.
        return new SingleTextBinding(text, text);
    }
}
