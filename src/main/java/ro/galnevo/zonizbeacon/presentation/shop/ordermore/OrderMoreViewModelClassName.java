package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

/**
 * Provides the fully qualified class name of {@link OrderMoreViewModel}.
 */
public final class OrderMoreViewModelClassName {

  public static String getName() {
    // A literal, so it does not follow the class if the class is renamed or moved.
    return "ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel";
  }
}
