/*
 * Declares the single member-injection call that HiltPushServiceBase.inject makes on its
 * component.
 */
package ro.galnevo.zonizbeacon.repository;

public interface PushServiceInjector {
  void injectService(PushService arg0);
}
