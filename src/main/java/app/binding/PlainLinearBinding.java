/*
 * Wraps a layout that is only a LinearLayout with no looked-up children, exposing just the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PlainLinearBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private PlainLinearBinding(@androidx.annotation.NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PlainLinearBinding bind(@androidx.annotation.NonNull View rootView) {
        // An explicit null check gives a NullPointerException whose message is "rootView" before
        // any cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null root that is not a LinearLayout throws ClassCastException here.
        return new PlainLinearBinding((LinearLayout) rootView);
    }
}
