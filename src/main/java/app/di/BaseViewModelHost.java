/*
 * Application-level component shape with builder entry points for retained and service components,
 * plus the application injector and ClientProvider methods.
 */
package app.di;

import app.di2.ClientProvider;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseViewModelHost implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, ApplicationInjector, ClientProvider {
}
