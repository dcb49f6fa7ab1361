/*
 * Single injection method that fills the application's fields; HiltBaseApplication.onCreate calls
 * it.
 */
package app.di;

import ro.galnevo.zonizbeacon.ZonizApplication;

public interface ApplicationInjector {

    void injectApplication(ZonizApplication zonizApplication);
}
