/*
 * Service-level component that also carries the injection method declared by PushServiceInjector.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;

import dagger.hilt.internal.GeneratedComponent;

import ro.galnevo.zonizbeacon.repository.PushServiceInjector;

public abstract class BaseRepositoryHolder implements ServiceComponent, GeneratedComponent, PushServiceInjector {}
