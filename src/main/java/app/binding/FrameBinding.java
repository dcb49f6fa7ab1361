/*
 * Wraps a FrameLayout root and looks up no children. bind rejects null with a NullPointerException
 * whose message is rootView, and a root of any other type fails the cast with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final FrameLayout rootView;

    private FrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding((FrameLayout) rootView);
    }
}
