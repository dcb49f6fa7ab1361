/*
 * Chainable setters for SettingsPriorityModel; each returns the builder, so the id, event subject
 * and menu can be set in one expression.
 */
package ro.galnevo.zonizbeacon.presentation.settings;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.prefs.Menu2;

import app.viewstate.UiEvent;

/**
 * Builder for {@link SettingsPriorityModel}
 */
public interface SettingsPriorityModelBuilder {

    SettingsPriorityModelBuilder setId(CharSequence key);

    SettingsPriorityModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);

    SettingsPriorityModelBuilder setMenu(Menu2 menu);
}
