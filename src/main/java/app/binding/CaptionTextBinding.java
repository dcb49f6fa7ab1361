/*
 * Wraps an already inflated TextView as a binding that exposes nothing but its root; bind does no
 * child lookup and simply casts the given view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single TextView, with no other views.
 */
public final class CaptionTextBinding implements ViewBinding {
    private final TextView rootView;

    private CaptionTextBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static CaptionTextBinding bind(View view){
        if(view == null){
            // Null is rejected up front with a message naming rootView; a non-null view that is
            // not a TextView fails at the cast instead.
            throw new NullPointerException("rootView");
        }

        return new CaptionTextBinding((TextView)view);
    }
}
