package ro.galnevo.zonizbeacon.presentation.mycard;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class MyCardsViewModelProvider {
  /**
   * Returns the key of the view model.
   */
  public static String getViewModelKey() {
    // The key comes from the class name string, not a class reference.
    return Preconditions.checkNotNullFromProvides(MyCardsViewModelClassName.getClassName());
  }
}
