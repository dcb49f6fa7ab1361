package ro.galnevo.zonizbeacon.presentation.reservation.createreservation;

import factories.AssistedFragmentFactory;

import encoding.ClassNameEncoder;

public final class CreateReservationViewModelKey implements AssistedFragmentFactory {
  /**
   * The key is derived from the class name, so moving or renaming the view model changes it.
   */
  public static String viewModelKey() {
    return ClassNameEncoder.encode(CreateReservationViewModelName.viewModelClassName());
  }
}
