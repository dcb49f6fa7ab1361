/*
 * Fluent contract for a map row: each setter returns the builder, so the identifier, coordinates
 * and UiEvent subject can be chained in one expression.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import app.viewstate.UiEvent;

public interface MapDetailsModelBuilder {

  MapDetailsModelBuilder setIdentifier(CharSequence identifier);

  MapDetailsModelBuilder setCampaignCoordinates(List<Double> coordinates);

  MapDetailsModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);

}
