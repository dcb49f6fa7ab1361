/*
 * Returns the bottom details view model's fully qualified class name as a string.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails;

public final class BottomDetailsViewModelName
{
  public static String getClassName()
  {
    return "ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsViewModel";
  }
}
