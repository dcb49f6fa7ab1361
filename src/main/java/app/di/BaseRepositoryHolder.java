package app.di;

import components.ServiceComponent;

import generated.GeneratedComponent;

import ro.galnevo.zonizbeacon.repository.PushServiceInjector;

/**
 * Service-level component type; it carries the push service injector.
 */
public abstract class BaseRepositoryHolder implements ServiceComponent, GeneratedComponent, PushServiceInjector {}
