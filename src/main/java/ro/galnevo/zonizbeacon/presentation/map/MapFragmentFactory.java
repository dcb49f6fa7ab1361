package ro.galnevo.zonizbeacon.presentation.map;

import lc.a_2;

import app.network.ObtebexApi;

import ro.galnevo.zonizbeacon.util.Navigator;

import app.rx.AppRxSchedulers;

public final class MapFragmentFactory implements a_2 {
  /**
   * Only constructor arguments are supplied here; viewModelFactory is set separately by
   * MapFragmentMembersInjector.
   */
  public static MapFragment newInstance(Navigator navigator, ObtebexApi obtebexApi,
      AppRxSchedulers appRxSchedulers) {
    return new MapFragment(navigator, obtebexApi, appRxSchedulers);
  }
}
