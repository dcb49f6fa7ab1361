package app.di;

import app.di2.ClientProvider;

import generated.GeneratedComponent;

/**
 * Carries ApplicationInjector, the type HiltBaseApplication.onCreate casts its component to.
 */
public abstract class BaseViewModelHost implements dagger.hilt.android.internal.managers.b_2.b_3,
        dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponent, ApplicationInjector, ClientProvider {
}
