package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterActivityViewModelKeyProvider implements lc.a_2 {
  /**
   * The key derives from the class-name string, so both must change together.
   */
  public static String viewModelKey() {
    return sb.b_2.c(RegisterActivityViewModelKey.className());
  }
}
