package ro.galnevo.zonizbeacon.presentation.home;

/**
 * Provides the fully qualified classname of the home View Model.
 */
public final  class HomeViewModelNameProvider  {

  public static String viewModelClassName()  {
    // A plain string, so renaming the class does not update it; the two must be kept in step.
    return "ro.galnevo.zonizbeacon.presentation.home.HomeViewModel";
  }
}
