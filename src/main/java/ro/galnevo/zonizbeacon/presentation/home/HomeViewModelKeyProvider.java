package ro.galnevo.zonizbeacon.presentation.home;

import dagger.internal.Preconditions;

public final class HomeViewModelKeyProvider {

  /**
   * The key of the ViewModel, derived from its classname.
   */
  public static String viewModelKey(
  )  {
    // Depends only on the name string, so the key stays fixed as long as that string does.
    return Preconditions.checkNotNullFromProvides(HomeViewModelNameProvider.viewModelClassName());
  }
}
