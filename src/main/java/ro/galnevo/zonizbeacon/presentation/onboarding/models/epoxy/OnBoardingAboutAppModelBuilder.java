package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy;

import io.reactivex.rxjava3.subjects.PublishSubject;

import onboarding.OnBoardingItem;

import app.viewstate.UiEvent;

/**
 * Chained setters for {@link OnBoardingAboutAppModel}.
 */
public interface OnBoardingAboutAppModelBuilder {

  /**
   * Setters return the builder so calls chain; id passes the key to super.id(CharSequence)
   * unchanged.
   */
  OnBoardingAboutAppModelBuilder id(CharSequence key);

  OnBoardingAboutAppModelBuilder uiEvent(PublishSubject<UiEvent> uiEvent);

  OnBoardingAboutAppModelBuilder data(OnBoardingItem data);

}
