package ro.galnevo.zonizbeacon.presentation.guidedtours;

/**
 * Provides the fully qualified classname of the guided tours View Model.
 */
public final  class GuidedToursViewModelNameProvider  {

  /**
   * A plain string, so renaming the class does not update it; the two must be kept in step.
   */
  public static String viewModelClassName()  {
    return "ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursViewModel";
  }
}
