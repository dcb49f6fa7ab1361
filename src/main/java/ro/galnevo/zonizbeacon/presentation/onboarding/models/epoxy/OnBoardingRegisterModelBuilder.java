package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy;

import io.reactivex.rxjava3.subjects.PublishSubject;

import onboarding.OnBoardingItem;

import app.viewstate.UiEvent;

/**
 * Chained setters for {@link OnBoardingRegisterModel}.
 */
public interface OnBoardingRegisterModelBuilder {

  /**
   * Setters return the builder so calls chain; id passes the key to super.id(CharSequence)
   * unchanged.
   */
  OnBoardingRegisterModelBuilder id(CharSequence key);

  OnBoardingRegisterModelBuilder uiEvent(PublishSubject<UiEvent> uiEvent);

  OnBoardingRegisterModelBuilder data(OnBoardingItem data);

}
