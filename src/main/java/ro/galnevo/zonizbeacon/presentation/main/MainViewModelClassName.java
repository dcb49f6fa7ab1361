package ro.galnevo.zonizbeacon.presentation.main;

public final class MainViewModelClassName {
  /**
   * Returns the fully qualified class name of the view model.
   */
  public static String getClassName() {
    // MainViewModelProvider builds its key from this string, so renaming the view model class
    // means updating it here.
    return "ro.galnevo.zonizbeacon.presentation.main.MainActivityViewModel";
  }
}
