package ro.galnevo.zonizbeacon.presentation.home;

import sb.b_2;

public final class HomeViewModelKeyProvider implements lc.a_2 {

  /**
   * The key of the ViewModel, derived from its classname.
   */
  public static String viewModelKey(
  )  {
    // Depends only on the name string, so the key stays fixed as long as that string does.
    return b_2.c(HomeViewModelNameProvider.viewModelClassName());
  }
}
