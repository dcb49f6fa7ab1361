/*
 * Routes each fragment request by class name: a registered Provider supplies the instance with its
 * dependencies, otherwise the default factory builds it by reflection. The fragment manager calls
 * instantiate for new fragments and again when it restores them.
 */
package app.di2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the fragments that take constructor arguments through the creators the activity component
 * registers, keyed by fragment class name. Any other fragment falls back to the no-argument
 * constructor of the default factory.
 */
public final class ScreenFragmentFactory extends FragmentFactory {

    /**
     * Keys must be the fully qualified class names that the fragment manager passes in.
     */
    private final Map<String, Provider<? extends Fragment>> creators;

    public ScreenFragmentFactory(Map<String, Provider<? extends Fragment>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        Provider<? extends Fragment> creator = creators.get(className);
        if (creator != null) {
            return creator.get();
        }
        // Unregistered classes need a public no-argument constructor, or the default factory
        // throws.
        return super.instantiate(classLoader, className);
    }
}
