package ro.galnevo.zonizbeacon.presentation;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface HeaderCalendarDatesRangeBuilder {
    /**
     * The model implementation stores this value as the dates range.
     */
    HeaderCalendarDatesRangeBuilder setDatesRangeText(String datesRange);

    HeaderCalendarDatesRangeBuilder setModelKey(CharSequence modelKey);

    HeaderCalendarDatesRangeBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);
}
