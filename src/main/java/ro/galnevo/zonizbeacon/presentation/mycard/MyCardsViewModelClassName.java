package ro.galnevo.zonizbeacon.presentation.mycard;

public final class MyCardsViewModelClassName {
  /**
   * Returns the fully qualified class name of the view model.
   */
  public static String getClassName() {
    // MyCardsViewModelProvider derives its key from this string, so it must follow class renames.
    return "ro.galnevo.zonizbeacon.presentation.mycard.MyCardsViewModel";
  }
}
