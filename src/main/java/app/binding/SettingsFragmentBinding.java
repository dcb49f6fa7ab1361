/*
 * Binds the fragment_settings layout: a ConstraintLayout root holding an included profile panel
 * and a recycler. inflate builds the layout without attaching it and delegates to bind. bind turns
 * the view at settings_layout into a nested ProfileBinding and then requires settings_profile; the
 * first missing id is reported by resource name in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * View binding for the fragment_settings layout.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as the root; bind passes the cast root for both this field and rootView.
     */
    public final ConstraintLayout settingsRoot;
    /**
     * Nested binding created by ProfileBinding.bind from the view at settings_layout, not the view
     * itself.
     */
    public final ProfileBinding settingsLayout;
    public final EpoxyRecyclerView settingsProfile;

    private SettingsFragmentBinding(ConstraintLayout rootView,
                                    ConstraintLayout settingsRoot,
                                    ProfileBinding settingsLayout,
                                    EpoxyRecyclerView settingsProfile) {
        this.rootView = rootView;
        this.settingsRoot = settingsRoot;
        this.settingsLayout = settingsLayout;
        this.settingsProfile = settingsProfile;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsFragmentBinding inflate(LayoutInflater inflater,
                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned root is the layout's own ConstraintLayout,
        // which bind casts; addView attaches it afterwards if asked.
        View root = inflater.inflate(ro.galnevo.discover.albaiulia.R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsFragmentBinding bind(View view) {
        // The root is cast before any lookup, so a wrong root type fails before any missing-id
        // message.
        ConstraintLayout rootView = (ConstraintLayout) view;
        View settingsLayout;
        View settingsProfile;

        int id = ro.galnevo.discover.albaiulia.R.id.settings_layout;
        settingsLayout = ViewBindings.findChildViewById(view, id);
        if(settingsLayout != null) {
            // The nested binding is created as soon as its view is found, before settings_profile
            // is checked.
            ProfileBinding prof_bind = ProfileBinding.bind(settingsLayout);
            id = ro.galnevo.discover.albaiulia.R.id.settings_profile;
            settingsProfile = ViewBindings.findChildViewById(view, id);
            if(settingsProfile != null) {
                // settingsProfile is held as a plain View and cast to EpoxyRecyclerView only here,
                // so a view of another type under that id fails at this cast.
                return new SettingsFragmentBinding(rootView, rootView,
                        prof_bind,
                        (EpoxyRecyclerView) settingsProfile);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

}
