package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy;

import io.reactivex.rxjava3.subjects.PublishSubject;

import onboarding.OnBoardingItem;

import app.viewstate.UiEvent;

/**
 * Chained setters for {@link OnBoardingLocationModel}.
 */
public interface OnBoardingLocationModelBuilder {

  /**
   * Setters return the builder so calls chain; id passes the key to super.id(CharSequence)
   * unchanged.
   */
  OnBoardingLocationModelBuilder id(CharSequence key);

  OnBoardingLocationModelBuilder uiEvent(PublishSubject<UiEvent> uiEvent);

  OnBoardingLocationModelBuilder data(OnBoardingItem data);

}
