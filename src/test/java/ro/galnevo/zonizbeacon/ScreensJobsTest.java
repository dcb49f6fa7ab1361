package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.activityClass;
import static ro.galnevo.zonizbeacon.AppStartTest.idleUntil;
import static ro.galnevo.zonizbeacon.AppStartTest.inBuild;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import ro.galnevo.discover.albaiulia.R;
import stubserver.BackendStub;

/**
 * Jobs of the home, More/About and sign-in screens (J3-J9, J11, J13), each from the app's start or
 * from the screen the app opens, against the backend stand-in and the Google sign-in stand-in.
 * Screens are reached by class name, so each test is skipped until its classes are in the build.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreensJobsTest {

    static final String REGISTER_ACTIVITY = "ro.galnevo.zonizbeacon.presentation.login.RegisterActivity";
    static final String BASIC_ACTIVITY = "ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity";
    static final String SETTINGS_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.settings.SettingsFragment";
    static final String ABOUT_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragment";
    static final String ONBOARDING_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragment";
    static final String LOGIN_CHOICE_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragment";
    static final String LOGIN_EMAIL_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragment";
    static final String REGISTER_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.login.RegisterFragment";
    static final String ACCOUNT_FRAGMENT = "ro.galnevo.zonizbeacon.presentation.account.AccountFragment";
    /** The account in stubs/server/seed.json. */
    static final String EMAIL = "test@example.com";
    static final String PASSWORD = "secret12";

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @After
    public void resetStandIns() {
        Identity.answerSignIn(null);
        Identity.answerSavePassword(true);
    }

    private static boolean mainInBuild() {
        return inBuild(AppStartTest.APPLICATION) && inBuild(AppStartTest.MAIN_ACTIVITY);
    }

    private static Fragment shownIn(FragmentActivity activity, int containerId) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private static boolean shows(FragmentActivity activity, int containerId, String fragmentClass) {
        Fragment fragment = shownIn(activity, containerId);
        return fragment != null && fragment.getClass().getName().equals(fragmentClass) && fragment.getView() != null;
    }

    private static void click(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POST to the backend stand-in; returns the HTTP status. */
    private static int post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    private ActivityController<? extends Activity> startMain() throws Exception {
        return Robolectric.buildActivity(activityClass(AppStartTest.MAIN_ACTIVITY)).setup();
    }

    private ActivityController<? extends Activity> startAuth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(REGISTER_ACTIVITY))
                .putExtra("reset", false);
        return Robolectric.buildActivity(activityClass(REGISTER_ACTIVITY), intent).setup();
    }

    /** J3 + J4: no onboarding in this flavor; Home fills with the backend's content and hides the empty-state hints. */
    @Test
    public void homeShowsTheFeedWithoutOnboardingOrServiceHints() throws Exception {
        assumeTrue("the start is not in the build yet", mainInBuild());
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue(idleUntil(() -> AppStartTest.showsSeedContent(activity), 20_000));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertTrue("onboarding is never shown for this flavor",
                    !fragment.getClass().getName().equals(ONBOARDING_FRAGMENT));
        }
        View home = shownIn(activity, R.id.content_view_dashboard).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_epoxy).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.qr_content).getVisibility());
        controller.pause().stop().destroy();
    }

    /** J4: a newer versionCode in the remote settings (app_settings/android) brings up the update dialog. */
    @Test
    public void homeAsksForAnUpdateWhenTheSettingsNameANewerVersion() throws Exception {
        assumeTrue("the start is not in the build yet", mainInBuild());
        java.util.Map<String, Object> settings = new java.util.HashMap<>();
        settings.put("versionCode", 999L);
        settings.put("isHomeQrScanEnabled", false);
        com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("app_settings").document("android").set(settings);
        try {
            ActivityController<? extends Activity> controller = startMain();
            FragmentActivity activity = (FragmentActivity) controller.get();
            String title = activity.getString(R.string.update_application_dialog_title);
            assertTrue("the update dialog is shown", idleUntil(() -> {
                Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                return dialog != null && dialog.getView() != null && visibleTexts(dialog.getView()).contains(title);
            }, 20_000));
            controller.pause().stop().destroy();
        } finally {
            com.google.firebase.firestore.FirebaseFirestore.getInstance().clearPersistenceForTests();
        }
    }

    /** J5: the More tab lists the profile row (not logged in) and opens About. */
    @Test
    public void moreTabShowsProfileRowAndOpensAbout() throws Exception {
        assumeTrue("the start or the More tab is not in the build yet", mainInBuild() && inBuild(SETTINGS_FRAGMENT));
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_more);
        assertTrue(idleUntil(() -> shows(activity, R.id.content_view_dashboard, SETTINGS_FRAGMENT), 10_000));
        String notLoggedIn = activity.getString(R.string.tab_bar_not_logged_in);
        assertTrue(idleUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(notLoggedIn), 10_000));

        click(activity, R.id.settings_about_item);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BASIC_ACTIVITY, started.getComponent().getClassName());
        assertEquals("about_app_key", started.getStringExtra("fragment_key"));
        controller.pause().stop().destroy();
    }

    /** J6: About opens in the basic activity and shows the app text. */
    @Test
    public void aboutShowsTheAppText() throws Exception {
        assumeTrue("About is not in the build yet", inBuild(BASIC_ACTIVITY) && inBuild(ABOUT_FRAGMENT));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(BASIC_ACTIVITY))
                .putExtra("fragment_key", "about_app_key");
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(BASIC_ACTIVITY), intent).setup();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue(idleUntil(() -> shows(activity, R.id.container_view, ABOUT_FRAGMENT), 10_000));
        android.widget.TextView info = activity.findViewById(R.id.text_info);
        assertTrue(info.getText().length() > 0);
        controller.pause().stop().destroy();
    }

    /** Opens the sign-in screen and goes to the email form. */
    private FragmentActivity openEmailForm(ActivityController<? extends Activity> controller) throws Exception {
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue("the sign-in choice opens for a logged-out user",
                idleUntil(() -> shows(activity, R.id.register_content, LOGIN_CHOICE_FRAGMENT), 10_000));
        click(activity, R.id.click_here_btn);
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LOGIN_EMAIL_FRAGMENT), 10_000));
        return activity;
    }

    /** Logs in through the email form and accepts the password-saving prompt. */
    private void loginWithEmail(FragmentActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        click(activity, R.id.login_btn);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("after the login the app offers to save the password",
                idleUntil(() -> shadow.getLastIntentSenderRequest() != null, 20_000));
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(activity::isFinishing, 10_000));
    }

    /** J7: email login signs in against the backend, offers to save the password and closes. */
    @Test
    public void emailLoginSignsIn() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        loginWithEmail(activity);
        assertEquals(EMAIL, Identity.getLastSavedPassword().getId());
        controller.pause().stop().destroy();
    }

    /** J7 rule: a wrong password keeps the screen open with the "user or password" dialog. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText("wrong-password");
        click(activity, R.id.login_btn);
        String refused = activity.getString(R.string.li_user_or_pass_doesnt_exist);
        Fragment email = shownIn(activity, R.id.register_content);
        assertTrue(idleUntil(() -> {
            Fragment dialog = email.getParentFragmentManager().findFragmentByTag("dialog");
            return dialog instanceof DialogFragment && dialog.getView() != null
                    && visibleTexts(dialog.getView()).contains(refused);
        }, 20_000));
        assertTrue(!activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** J8: forgot password sends the address to the backend and shows "check your email". */
    @Test
    public void forgotPasswordAsksTheBackendToMailTheUser() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        click(activity, R.id.forgot_password);
        Fragment email = shownIn(activity, R.id.register_content);
        assertTrue(idleUntil(() -> email.getParentFragmentManager().findFragmentByTag("dialog") != null, 5_000));
        View dialogView = email.getParentFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialogView.findViewById(R.id.edit_text)).setText(EMAIL);
        dialogView.findViewById(R.id.ok).performClick();
        String checkEmail = activity.getString(R.string.li_check_your_email);
        assertTrue(idleUntil(() -> {
            Fragment dialog = email.getParentFragmentManager().findFragmentByTag("dialog");
            return dialog != null && dialog.getView() != null && visibleTexts(dialog.getView()).contains(checkEmail);
        }, 20_000));
        controller.pause().stop().destroy();
    }

    /** J9: creating an account registers it at the backend (it can then log in). */
    @Test
    public void registerCreatesTheAccount() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        click(activity, R.id.create_account);
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, REGISTER_FRAGMENT), 10_000));
        ((EditText) activity.findViewById(R.id.first_name_text)).setText("Ana");
        ((EditText) activity.findViewById(R.id.last_name_text)).setText("Pop");
        ((EditText) activity.findViewById(R.id.email_editText)).setText("ana.pop@example.com");
        ((EditText) activity.findViewById(R.id.password_editText)).setText("parola12");
        click(activity, R.id.register_btn);
        assertTrue("the account exists at the backend",
                idleUntil(() -> {
                    try {
                        return post("user/znlogin", "{\"email\":\"ana.pop@example.com\",\"password\":\"parola12\"}") == 200;
                    } catch (Exception e) {
                        return false;
                    }
                }, 20_000));
        controller.pause().stop().destroy();
    }

    /** J11: Google One Tap hands an ID token to the backend's Google login and closes the screen. */
    @Test
    public void googleSignInLogsInWithTheIdToken() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY));
        String payload = java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"email\":\"" + EMAIL + "\"}").getBytes(StandardCharsets.UTF_8));
        Identity.answerSignIn(new SignInCredential(EMAIL, "Test User", null, "e30." + payload + ".signature"));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LOGIN_CHOICE_FRAGMENT), 10_000));
        click(activity, R.id.google_fragment_btn);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("One Tap is launched", idleUntil(() -> shadow.getLastIntentSenderRequest() != null, 10_000));
        // The stand-in reads the credential set with Identity.answerSignIn from the result.
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(activity::isFinishing, 20_000));
        controller.pause().stop().destroy();
    }

    /** J13: a logged-in user gets the account screen, and logging out closes it and forgets the user. */
    @Test
    public void accountScreenLogsOut() throws Exception {
        assumeTrue("the sign-in screens are not in the build yet", inBuild(REGISTER_ACTIVITY) && inBuild(ACCOUNT_FRAGMENT));
        ActivityController<? extends Activity> login = startAuth();
        loginWithEmail(openEmailForm(login));
        login.pause().stop().destroy();

        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue("a logged-in user gets the account screen",
                idleUntil(() -> shows(activity, R.id.register_content, ACCOUNT_FRAGMENT), 10_000));
        click(activity, R.id.textView_logout);
        Fragment account = shownIn(activity, R.id.register_content);
        assertTrue(idleUntil(() -> account.getChildFragmentManager().findFragmentByTag("dialog") != null
                || account.getParentFragmentManager().findFragmentByTag("dialog") != null, 5_000));
        Fragment dialog = account.getChildFragmentManager().findFragmentByTag("dialog");
        if (dialog == null) {
            dialog = account.getParentFragmentManager().findFragmentByTag("dialog");
        }
        View ok = dialog.getView().findViewById(R.id.ok);
        assertNotNull(ok);
        ok.performClick();
        assertTrue(idleUntil(activity::isFinishing, 10_000));
        controller.pause().stop().destroy();

        ActivityController<? extends Activity> again = startAuth();
        FragmentActivity reopened = (FragmentActivity) again.get();
        assertTrue("after logout the sign-in choice shows again",
                idleUntil(() -> shows(reopened, R.id.register_content, LOGIN_CHOICE_FRAGMENT), 10_000));
        again.pause().stop().destroy();
    }
}
