package ro.galnevo.zonizbeacon.presentation.main;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class MainViewModelProvider {
  /**
   * Returns the key of the view model.
   */
  public static String getViewModelKey() {
    // The key is computed from the class name string, not a class reference.
    return Preconditions.checkNotNullFromProvides(MainViewModelClassName.getClassName());
  }
}
