package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterFragmentViewModelKeyProvider implements lc.a_2 {
  public static String viewModelKey() {
    // The key derives from the class-name string, so both must change together.
    return sb.b_2.c(RegisterFragmentViewModelKey.className());
  }
}
