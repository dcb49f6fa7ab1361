/*
 * Builds a new MapFragment from the three given dependencies on each call, with no caching.
 */
package ro.galnevo.zonizbeacon.presentation.map;

import dagger.internal.Factory;

import app.network.ObtebexApi;

import ro.galnevo.zonizbeacon.util.Navigator;

import app.rx.AppRxSchedulers;

public final class MapFragmentFactory {
  public static MapFragment newInstance(Navigator navigator, ObtebexApi obtebexApi,
      AppRxSchedulers appRxSchedulers) {
    return new MapFragment(navigator, obtebexApi, appRxSchedulers);
  }
}
