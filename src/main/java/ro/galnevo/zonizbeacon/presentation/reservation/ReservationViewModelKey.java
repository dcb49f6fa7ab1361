package ro.galnevo.zonizbeacon.presentation.reservation;

import factories.AssistedFragmentFactory;

import encoding.ClassNameEncoder;

public final class ReservationViewModelKey implements AssistedFragmentFactory {
  /**
   * The key is derived from the class name, so moving or renaming the view model changes it.
   */
  public static String viewModelKey() {
    return ClassNameEncoder.encode(ReservationViewModelName.viewModelClassName());
  }
}
