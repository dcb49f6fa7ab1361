/*
 * Declares a chaining builder contract in which each setter, for a row id key or a PublishSubject
 * of UiEvent values, returns the builder itself.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface EventSubjectModelBuilder {

    EventSubjectModelBuilder withId(CharSequence key);

    EventSubjectModelBuilder withEvents(PublishSubject<UiEvent> events);
}
