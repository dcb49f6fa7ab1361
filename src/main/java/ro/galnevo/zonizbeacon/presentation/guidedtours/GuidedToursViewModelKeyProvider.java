package ro.galnevo.zonizbeacon.presentation.guidedtours;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class GuidedToursViewModelKeyProvider {

  /**
   * The key of the ViewModel, derived from its classname.
   */
  public static String viewModelKey(
  )  {
    // Depends only on the name string, so the key stays fixed as long as that string does.
    return Preconditions.checkNotNullFromProvides(GuidedToursViewModelNameProvider.viewModelClassName());
  }
}
