/*
 * Wraps any root view with no child lookups, so bind accepts a root of any type.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final View rootView;

    private RootViewBinding(@androidx.annotation.NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RootViewBinding bind(@androidx.annotation.NonNull View rootView) {
        // The explicit check makes a null root fail at once with the message "rootView". No type
        // check follows, because the field is a plain View.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootViewBinding((View) rootView);
    }
}
