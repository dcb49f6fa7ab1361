/*
 * Binds the onboarding_layout tree, a FrameLayout root holding an Epoxy list and a skip_tutorial
 * button. inflate builds the tree and passes it to bind. bind finds recycler_view and then
 * skip_tutorial, and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class OnboardingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final FrameLayout rootView;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final EpoxyRecyclerView recyclerView;

    /**
     * Private, so an instance exists only after bind has found both children. Its three fields are
     * final and set once here.
     */
    private OnboardingBinding(
            FrameLayout rootView,
            EpoxyRecyclerView recyclerView,
            MaterialButton skipTutorial
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.skipTutorial = skipTutorial;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final MaterialButton skipTutorial;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding bind(View rootView) {
        int id;
        missingId:
        {
            // If recycler_view is absent, the block exits before skip_tutorial is searched, so
            // when both are absent the message names only recycler_view.
            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.skip_tutorial;
            MaterialButton skipTutorial = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipTutorial == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, so a root of another type throws ClassCastException
            // only after both children have been found.
            return new OnboardingBinding((FrameLayout) rootView, recyclerView, skipTutorial);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnboardingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Using attachToRoot false makes inflate return the new root, and parent is still used for
        // layout parameters. Attaching is done separately below.
        View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
