/**
 * Build configuration of the "ealba" flavor, in the form the Android build generates it (it is not
 * part of the first commit; this folder is a source root of its own).
 * The endpoint and storage settings below are only defaults: app.di.DaggerZonizAppComponent reads
 * each through a system property of the same name (e.g. -DZONIZ_BASE_URL=http://127.0.0.1:8080/),
 * so a run or a test points the app at the backend stand-in without a rebuild.
 */
package ro.galnevo.discover.albaiulia;

public final class BuildConfig {
  public static final String FLAVOR = "ealba";
  public static final int VERSION_CODE = 1;
  // Settings (build fields). Base URLs end with "/", as Retrofit requires.
  public static final String ZONIZ_BASE_URL = "https://zoniz-backend.invalid/";
  public static final String OBTEBEX_BASE_URL = "https://obtebex-api.invalid/";
  public static final String DB_NAME = "zoniz-db";
  public static final String USER_HASH = "";
  public static final String TRANSLATION_KEY = "";
}
