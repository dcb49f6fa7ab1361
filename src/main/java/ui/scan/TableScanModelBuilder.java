/*
 * Chainable setters implemented by TableScanModel, each returning the builder for the next call.
 */
package ui.scan;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface TableScanModelBuilder {

    TableScanModelBuilder setKey(CharSequence key);

    TableScanModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);
}
