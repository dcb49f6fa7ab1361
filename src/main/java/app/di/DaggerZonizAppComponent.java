package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.di2.FragmentFactoryProvider;
import app.di2.ScreenFragmentFactory;
import app.work.InjectingWorkerFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import ro.galnevo.discover.albaiulia.BuildConfig;
import ro.galnevo.zonizbeacon.ZonizApplication;

/**
 * The app's dependency graph, written by hand in the shape of the component Hilt would generate
 * (HiltBaseApplication builds it): SingletonC -> ActivityRetainedC -> ActivityC -> FragmentC, plus
 * ServiceC and ViewModelC, on the shells of app/di. Objects are built by plain constructor calls
 * and the static *Provider / *Factory / *FragmentFactory creators; singletons are held by
 * DoubleCheck providers.
 *
 * Settings (PLAN decision 6): the Zoniz and Obtebex base URLs, the database name, the user hash and
 * the translation key come from BuildConfig and can be overridden by a system property of the same
 * name (ZONIZ_BASE_URL, OBTEBEX_BASE_URL, DB_NAME, USER_HASH, TRANSLATION_KEY), read when the
 * component is built. Tests and runs point them at the backend stand-in that way.
 *
 * HOW TO ADD A PIECE (one small addition each):
 * - an app-wide object: one method in SingletonCImpl (a DoubleCheck field for a singleton, or a
 *   plain "new X(...)" for an unscoped one);
 * - a view model: one line in ViewModelCImpl.getHiltViewModelMap(),
 *   {@code map.put(XViewModelKeyProvider.getKey(), () -> new XViewModel(...));} the key set given
 *   to the activities' and fragments' factories is read from the same map;
 * - a fragment with constructor arguments: one line in ActivityCImpl.fragmentCreators(),
 *   {@code creators.put(XFragment.class.getName(), () -> XFragmentFactory.create(navigator()));}
 * - an activity or a fragment that injects fields: its injector interface on ActivityCImpl or
 *   FragmentCImpl and the method (the fragments take their dependencies in their constructors, so
 *   most fragment methods are empty); once every activity's and fragment's injector is in the build,
 *   ActivityCImpl and FragmentCImpl extend BaseActivityBindings and BaseScreenActivity instead of
 *   listing the interfaces;
 * - a worker: one line in SingletonCImpl.workerFactories(), with its assisted factory interface.
 */
public final class DaggerZonizAppComponent {

  private DaggerZonizAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Reads a setting: the system property of that name if set, else the build's value. */
  static String setting(String name, String buildValue) {
    String value = System.getProperty(name);
    return value != null && !value.isEmpty() ? value : buildValue;
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseViewModelHost build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }
}
