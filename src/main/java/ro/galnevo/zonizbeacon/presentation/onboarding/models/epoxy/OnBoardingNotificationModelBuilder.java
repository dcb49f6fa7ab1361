/*
 * Lists the chained setters of the notification row model; each returns the builder, and
 * notificationData takes a NotificationItem rather than a general OnBoardingItem.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy;

import io.reactivex.rxjava3.subjects.PublishSubject;

import onboarding.OnBoardingItem;

import app.viewstate.UiEvent;

/**
 * Chained setters for {@link OnBoardingNotificationModel}.
 */
public interface OnBoardingNotificationModelBuilder {

  OnBoardingNotificationModelBuilder id(CharSequence key);

  OnBoardingNotificationModelBuilder notificationData(
      OnBoardingItem.NotificationItem notificationData);

  OnBoardingNotificationModelBuilder uiEvent(PublishSubject<UiEvent> uiEvent);

}
