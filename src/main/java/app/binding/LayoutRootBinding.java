/*
 * Wraps a view that must be a ConstraintLayout; getRoot and rootLayout return the same object,
 * since bind passes the single cast view as both constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single ConstraintLayout.
 */
public final class LayoutRootBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;

    private LayoutRootBinding(
            ConstraintLayout rootView,
            ConstraintLayout container) {
        this.rootView = rootView;
        this.rootLayout = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutRootBinding bind(View rootView) {
        // A null argument gets an explicit exception naming rootView; a view that is not a
        // ConstraintLayout fails at the cast that follows.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout container = (ConstraintLayout) rootView;
        return new LayoutRootBinding((ConstraintLayout) rootView,
                container);
    }
}
