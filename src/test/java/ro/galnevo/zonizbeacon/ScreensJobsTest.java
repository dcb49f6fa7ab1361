/*
 * Robolectric tests that start the app's real activities with a paused main looper and drive their
 * screens: Home, onboarding, More and About, email, Google and Facebook sign-in, and the account
 * screens for personal data, password, deletion and saved cards. Every test builds its activities
 * through startMain, startAuth or openAccount, acts on views, then polls with idleUntil, which
 * advances the looper until a condition holds or a time limit runs out. One BackendStub serves the
 * whole class; tests check its state over raw HTTP through send, post and login. Tests that change
 * an account first create a separate one with signUp, so the shared EMAIL account stays as seeded
 * for the others. The Identity answers are reset after each test, and the one test that writes
 * Firestore settings clears them in a finally block.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.EMAIL;
import static ro.galnevo.zonizbeacon.AppStartTest.PASSWORD;
import static ro.galnevo.zonizbeacon.AppStartTest.clickableWithText;
import static ro.galnevo.zonizbeacon.AppStartTest.idleUntil;
import static ro.galnevo.zonizbeacon.AppStartTest.shownIn;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;
import static ro.galnevo.zonizbeacon.AppStartTest.withText;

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
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragment;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragment;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragment;
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordFragment;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountFragment;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment;
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragment;
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragment;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivity;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragment;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsFragment;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragment;
import stubserver.BackendStub;

/**
 * Jobs of the home, notifications panel, More/About, sign-in and account screens,
 * each from the app's start or from the screen the app opens, against the backend stand-in and the Google sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreensJobsTest {

    /**
     * Shared by every test in the class and started only once, so accounts, password changes and
     * deletions made by one test are still there for the tests that run after it.
     */
    private static BackendStub backend;

    /**
     * Loads the seed file, then points the app's settings at this backend; both happen before any
     * activity is built, so every screen's requests reach it.
     */
    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
    }

    /**
     * The null check covers a BackendStub.start that threw, in which case there is nothing to
     * stop.
     */
    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Runs before each test, so every activity built in it finds the manifest's providers already
     * installed.
     */
    @org.junit.Before
    public void installProviders() throws Exception {
        AppStartTest.installManifestProviders();
    }

    /**
     * Clears the Google credential and the save-password answer after each test, so a sign-in or
     * an accepted password save set up by one test never leaks into the next.
     */
    @After
    public void resetStandIns() {
        Identity.answerSignIn(null);
        Identity.answerSavePassword(false);
    }

    /**
     * True only when the container holds exactly this class (a subclass does not match, because
     * getClass is compared with ==) and its view has been created; a committed fragment whose view
     * does not exist yet still counts as not shown, which makes this a safe condition to poll.
     */
    private static boolean shows(FragmentActivity activity, int containerId, Class<? extends Fragment> fragmentClass) {
        Fragment fragment = shownIn(activity, containerId);
        return fragment != null && fragment.getClass() == fragmentClass && fragment.getView() != null;
    }

    /**
     * Fails with the view's resource entry name if the id is missing from the current layout.
     * After the click it runs the paused main looper once, so whatever the click posted runs
     * before the next step.
     */
    private static void click(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POST to the backend stand-in; returns the HTTP status. */
    private static int post(String path, String json) throws Exception {
        // getResponseCode sends the request and waits for the answer; the connection is not read
        // or closed after that.
        return send(path, json, new String[0]).getResponseCode();
    }

    /** POST to the backend stand-in with headers (name, value, ...). */
    private static HttpURLConnection send(String path, String json, String... headers) throws Exception {
        // Returns the connection without reading it, so a caller can ask for the status or read
        // the body, as the personal-data and reservation tests do. The varargs must be name/value
        // pairs: the loop steps by two and reads headers[i + 1].
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        // Closing the output stream finishes the request body before any caller asks for the
        // response.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /** An account of its own for a test that changes it, created at the backend as the register screen does. */
    private static void signUp(String email, String password) throws Exception {
        // Sends the captcha header with a token from CaptchaTokenGenerator, as the register screen
        // does, and requires a 200. The first and last names are fixed; the personal-data test
        // relies on the first name being the one sent here.
        assertEquals(200, send("user/znsignup", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\","
                + "\"firstName\":\"Elena\",\"lastName\":\"Pop\"}",
                "X-Zoniz-Captcha", app.util.CaptchaTokenGenerator.INSTANCE.createCaptchaToken()).getResponseCode());
    }

    /**
     * Returns only the status code; the tests use it to tell 200 (credentials accepted) from 401
     * (refused) after a password change or a deletion.
     */
    private static int login(String email, String password) throws Exception {
        return post("user/znlogin", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
    }

    /** Signs the account in, then opens the sign-in screen: the account screen. */
    private ActivityController<RegisterActivity> openAccount(String email, String password) throws Exception {
        // The user is stored before RegisterActivity starts, so the activity opens on
        // AccountFragment rather than the sign-in choice. The controller is returned so that the
        // test can pause, stop and destroy it.
        AppStartTest.signIn(email, password);
        ActivityController<RegisterActivity> controller = startAuth();
        FragmentActivity activity = controller.get();
        assertTrue("a logged-in user gets the account screen",
                idleUntil(() -> shows(activity, R.id.register_content, AccountFragment.class), 10_000));
        return controller;
    }

    /** Taps the row (the nearest clickable parent) that shows this text, once it is there. */
    private static void tapText(View root, String text) throws Exception {
        // Waits up to 10 s for the text, because account rows fill in after the screen is already
        // shown; clickableWithText then picks the clickable ancestor, since the text view itself
        // may not have a listener.
        assertTrue("shows " + text, idleUntil(() -> withText(root, text) != null, 10_000));
        clickableWithText(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button inside one of the app's LoadingButtons. */
    private static void tapLoadingButton(FragmentActivity activity, int id) {
        // The id names the LoadingButton group. Each direct Button child inside it is clicked, not
        // the group itself, and the looper runs once after all the clicks.
        android.view.ViewGroup loadingButton = activity.findViewById(id);
        for (int i = 0; i < loadingButton.getChildCount(); i++) {
            if (loadingButton.getChildAt(i) instanceof android.widget.Button) {
                loadingButton.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the dialog shown under the tag "dialog" in this fragment manager shows this text. */
    private static boolean dialogShows(androidx.fragment.app.FragmentManager manager, String text) {
        // False when there is no fragment under the tag, when it is not a DialogFragment, or when
        // its view does not exist yet, so it can be polled safely while the dialog is still being
        // added.
        Fragment dialog = manager.findFragmentByTag("dialog");
        return dialog instanceof DialogFragment && dialog.getView() != null && visibleTexts(dialog.getView()).contains(text);
    }

    /** Taps OK in the dialog shown under the tag "dialog" in this fragment manager. */
    private static void confirmDialog(androidx.fragment.app.FragmentManager manager) throws Exception {
        // Waits up to 5 s for both the fragment and its view, then clicks the view with id ok in
        // its layout. The caller must pass the manager that actually holds the dialog: the
        // activity's own manager or a fragment's child manager, depending on the screen.
        assertTrue(idleUntil(() -> manager.findFragmentByTag("dialog") != null
                && manager.findFragmentByTag("dialog").getView() != null, 5_000));
        manager.findFragmentByTag("dialog").getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<MainActivity> startMain() {
        // setup() runs the activity through create, start, resume and becoming visible before it
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ActivityController<RegisterActivity> startAuth() {
        // The "reset" extra is always false here; every test that builds RegisterActivity does it
        // through this method, so all of them start from the same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("reset", false);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    /** No onboarding in this flavor; Home fills with the backend's content and hides the empty-state hints. */
    @Test
    public void homeShowsTheFeedWithoutOnboardingOrServiceHints() throws Exception {
        // Syncs the content at the seed's location before MainActivity starts, so Home has a feed
        // to show.
        AppStartTest.syncAtSeedLocation(RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // 20 s allows for the first backend load on a cold start.
        assertTrue(idleUntil(() -> AppStartTest.showsSeedContent(activity), 20_000));
        // Checks every fragment in the activity's manager, not only the one in the dashboard
        // container, so an onboarding fragment added anywhere fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertTrue("onboarding is never shown for this flavor",
                    !(fragment instanceof OnBoardingFragment));
        }
        // With content loaded, the feed list is visible and qr_content is gone.
        View home = shownIn(activity, R.id.content_view_dashboard).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_epoxy).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.qr_content).getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * The onboarding as MainActivity shows it (this flavor's start never does, as the test above
     * checks): its four pages without the bottom bar; skipping returns to Home with the bar.
     */
    @Test
    public void onboardingShowsItsPagesAndSkipReturnsHome() throws Exception {
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // showOnBoarding is not public, so it is looked up with reflection and made accessible. It
        // is called with (true, false) on the already started activity.
        java.lang.reflect.Method showOnBoarding =
                activity.getClass().getDeclaredMethod("showOnBoarding", boolean.class, boolean.class);
        showOnBoarding.setAccessible(true);
        showOnBoarding.invoke(activity, true, false);
        assertTrue(idleUntil(() -> shows(activity, R.id.content_view_dashboard, OnBoardingFragment.class), 10_000));
        // While onboarding fills the dashboard container, the bottom navigation is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());
        androidx.recyclerview.widget.RecyclerView pages = activity.findViewById(R.id.recycler_view);
        // The page adapter is created after the fragment's view, so the test polls until it exists
        // and holds four pages.
        assertTrue("about, location, notifications and info pages",
                idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 4, 10_000));
        // Skipping replaces onboarding with HomeFragment, and the navigation bar comes back.
        click(activity, R.id.skip_tutorial);
        assertTrue(idleUntil(() -> shows(activity, R.id.content_view_dashboard, HomeFragment.class), 10_000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        controller.pause().stop().destroy();
    }

    /** A newer versionCode in the remote settings (app_settings/android) brings up the update dialog. */
    @Test
    public void homeAsksForAnUpdateWhenTheSettingsNameANewerVersion() throws Exception {
        // Written to app_settings/android before MainActivity starts, so Home sees these values on
        // its first read. The versionCode is set high enough to count as newer than the installed
        // app, and the home QR scan is turned off.
        java.util.Map<String, Object> settings = new java.util.HashMap<>();
        settings.put("versionCode", 999L);
        settings.put("isHomeQrScanEnabled", false);
        com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("app_settings").document("android").set(settings);
        // The finally block clears Firestore's persisted data even when an assertion fails, so
        // later tests do not read this versionCode and get an update dialog of their own.
        try {
            ActivityController<? extends Activity> controller = startMain();
            FragmentActivity activity = (FragmentActivity) controller.get();
            String title = activity.getString(R.string.update_application_dialog_title);
            assertTrue("the update dialog is shown",
                    idleUntil(() -> dialogShows(activity.getSupportFragmentManager(), title), 20_000));
            controller.pause().stop().destroy();
        } finally {
            com.google.firebase.firestore.FirebaseFirestore.getInstance().clearPersistenceForTests();
        }
    }

    /** The More tab lists the profile row (not logged in) and opens About. */
    @Test
    public void moreTabShowsProfileRowAndOpensAbout() throws Exception {
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Selecting the item as the bottom bar's listener would see it replaces the dashboard
        // content with SettingsFragment.
        navigation.setSelectedItemId(R.id.navigation_more);
        assertTrue(idleUntil(() -> shows(activity, R.id.content_view_dashboard, SettingsFragment.class), 10_000));
        String notLoggedIn = activity.getString(R.string.tab_bar_not_logged_in);
        // The profile row shows the not-logged-in text because no test before this one in the same
        // activity run signed in through this path; it is searched anywhere in the window.
        assertTrue(idleUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(notLoggedIn), 10_000));

        // About starts a separate activity; the started intent is read from the shadow instead of
        // following it into a new activity.
        click(activity, R.id.settings_about_item);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ZonizBasicActivity.class.getName(), started.getComponent().getClassName());
        // The fragment_key extra chooses the screen that ZonizBasicActivity shows;
        // aboutShowsTheAppText starts the activity with this same value.
        assertEquals("about_app_key", started.getStringExtra("fragment_key"));
        controller.pause().stop().destroy();
    }

    /** About opens in the basic activity and shows the app text. */
    @Test
    public void aboutShowsTheAppText() throws Exception {
        // Builds the same intent the More tab sends, so About is tested without going through
        // MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "about_app_key");
        ActivityController<ZonizBasicActivity> controller = Robolectric.buildActivity(ZonizBasicActivity.class, intent).setup();
        FragmentActivity activity = controller.get();
        assertTrue(idleUntil(() -> shows(activity, R.id.container_view, AboutZonizFragment.class), 10_000));
        android.widget.TextView info = activity.findViewById(R.id.text_info);
        // Any text at all counts; the test does not check the wording.
        assertTrue(info.getText().length() > 0);
        controller.pause().stop().destroy();
    }

    /** Opens the sign-in screen and goes to the email form. */
    private FragmentActivity openEmailForm(ActivityController<? extends Activity> controller) throws Exception {
        // A user who is not logged in gets LoginFacebookFragment first; the email form is reached
        // through click_here_btn.
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue("the sign-in choice opens for a logged-out user",
                idleUntil(() -> shows(activity, R.id.register_content, LoginFacebookFragment.class), 10_000));
        click(activity, R.id.click_here_btn);
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LoginEmailFragment.class), 10_000));
        return activity;
    }

    /** Email login signs in against the backend, offers to save the password (accepted, with a Google account) and closes. */
    @Test
    public void emailLoginSignsIn() throws Exception {
        // Makes the save-password prompt succeed once the app asks for it.
        Identity.answerSavePassword(true);
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        click(activity, R.id.login_btn);
        // The save offer is launched as an intent sender; its request code is needed to answer it
        // with RESULT_OK.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("after the login the app offers to save the password",
                idleUntil(() -> shadow.getLastIntentSenderRequest() != null, 20_000));
        // Handing RESULT_OK back under that request code completes the save, after which the
        // activity finishes.
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(activity::isFinishing, 10_000));
        // The saved credential's id has to be the email that was typed.
        assertEquals(EMAIL, Identity.getLastSavedPassword().getId());
        controller.pause().stop().destroy();
    }

    /** Rule: a wrong password keeps the screen open with the "user or password" dialog. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText("wrong-password");
        // The error dialog is not in the activity's own manager: it sits in the parent manager of
        // the fragment shown in register_content, which is where the test looks for it.
        click(activity, R.id.login_btn);
        String refused = activity.getString(R.string.li_user_or_pass_doesnt_exist);
        Fragment email = shownIn(activity, R.id.register_content);
        assertTrue(idleUntil(() -> dialogShows(email.getParentFragmentManager(), refused), 20_000));
        // The screen must stay open so the user can try again.
        assertTrue(!activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Forgot password sends the address to the backend and shows "check your email". */
    @Test
    public void forgotPasswordAsksTheBackendToMailTheUser() throws Exception {
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        // The dialog comes from the email fragment, so it is looked up in that fragment's parent
        // manager and given up to 5 s to appear.
        click(activity, R.id.forgot_password);
        Fragment email = shownIn(activity, R.id.register_content);
        assertTrue(idleUntil(() -> email.getParentFragmentManager().findFragmentByTag("dialog") != null, 5_000));
        View dialogView = email.getParentFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialogView.findViewById(R.id.edit_text)).setText(EMAIL);
        // OK sends the typed address to the backend; the "check your email" dialog then replaces
        // this one under the same tag.
        dialogView.findViewById(R.id.ok).performClick();
        String checkEmail = activity.getString(R.string.li_check_your_email);
        assertTrue(idleUntil(() -> dialogShows(email.getParentFragmentManager(), checkEmail), 20_000));
        controller.pause().stop().destroy();
    }

    /**
     * Creating an account registers it at the backend (it can then log in); an e-mail that already has
     * an account is told so, and the form goes on.
     */
    @Test
    public void registerCreatesTheAccount() throws Exception {
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        // The form is first sent with EMAIL, which the seed already holds, so the already-exists
        // path is checked before a new account is made.
        click(activity, R.id.create_account);
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, RegisterFragment.class), 10_000));
        ((EditText) activity.findViewById(R.id.first_name_text)).setText("Ana");
        ((EditText) activity.findViewById(R.id.last_name_text)).setText("Pop");
        ((EditText) activity.findViewById(R.id.email_editText)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password_editText)).setText("parola12");
        click(activity, R.id.register_btn);
        String exists = activity.getString(R.string.register_user_already_exist);
        // This dialog appears in the activity's support manager, not in a fragment's, and has to
        // be dismissed before the form can be sent again.
        assertTrue(idleUntil(() -> dialogShows(activity.getSupportFragmentManager(), exists), 20_000));
        confirmDialog(activity.getSupportFragmentManager());
        ((EditText) activity.findViewById(R.id.email_editText)).setText("ana.pop@example.com");
        // Without this wait, the second tap would land inside the button's 500 ms window and be
        // ignored.
        Thread.sleep(500); // the button drops taps within 500 ms of the last one
        // A login that returns 200 is the proof that the account exists; exceptions inside the
        // lambda count as false, so a failed request only makes idleUntil try again until the 20 s
        // run out.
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

    /** Google One Tap hands an ID token to the backend's Google login and closes the screen. */
    @Test
    public void googleSignInLogsInWithTheIdToken() throws Exception {
        // Builds the middle part of the ID token as URL-safe base64 without padding, made from a
        // JSON object holding only EMAIL; the first and last parts are fixed strings.
        String payload = java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"email\":\"" + EMAIL + "\"}").getBytes(StandardCharsets.UTF_8));
        // The credential is set before the activity starts, so the sign-in result handed back
        // below carries it.
        Identity.answerSignIn(new SignInCredential(EMAIL, "Test User", null, "e30." + payload + ".signature"));
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LoginFacebookFragment.class), 10_000));
        // The Google button launches One Tap as an intent sender, which is waited for before the
        // result is sent back.
        click(activity, R.id.google_fragment_btn);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("One Tap is launched", idleUntil(() -> shadow.getLastIntentSenderRequest() != null, 10_000));
        // The stand-in reads the credential set with Identity.answerSignIn from the result.
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent());
        // The activity finishes once the backend's Google login has succeeded with that token.
        assertTrue(idleUntil(activity::isFinishing, 20_000));
        controller.pause().stop().destroy();
    }

    /** A logged-in user gets the account screen, and logging out closes it and forgets the user. */
    @Test
    public void accountScreenLogsOut() throws Exception {
        // Uses the shared EMAIL account, since logging out only clears the session on the device
        // and leaves the account at the backend unchanged.
        ActivityController<RegisterActivity> controller = openAccount(EMAIL, PASSWORD);
        FragmentActivity activity = controller.get();
        click(activity, R.id.textView_logout);
        Fragment account = shownIn(activity, R.id.register_content);
        // The logout dialog may sit in the account fragment's child manager or in its parent
        // manager; the wait accepts either one, and the child manager is checked first.
        assertTrue(idleUntil(() -> account.getChildFragmentManager().findFragmentByTag("dialog") != null
                || account.getParentFragmentManager().findFragmentByTag("dialog") != null, 5_000));
        Fragment dialog = account.getChildFragmentManager().findFragmentByTag("dialog");
        if (dialog == null) {
            dialog = account.getParentFragmentManager().findFragmentByTag("dialog");
        }
        View ok = dialog.getView().findViewById(R.id.ok);
        assertNotNull(ok);
        ok.performClick();
        // Confirming logout finishes the activity.
        assertTrue(idleUntil(activity::isFinishing, 10_000));
        controller.pause().stop().destroy();

        // A fresh RegisterActivity shows the sign-in choice instead of the account screen, which
        // proves the stored user was cleared.
        ActivityController<? extends Activity> again = startAuth();
        FragmentActivity reopened = (FragmentActivity) again.get();
        assertTrue("after logout the sign-in choice shows again",
                idleUntil(() -> shows(reopened, R.id.register_content, LoginFacebookFragment.class), 10_000));
        again.pause().stop().destroy();
    }

    /** "personal data" opens the form filled with the user; a changed name is saved at the backend. */
    @Test
    public void personalDataSavesTheChangedName() throws Exception {
        // A new account of its own, so renaming it does not change the shared EMAIL user that
        // other tests read.
        signUp("elena.pop@example.com", "parola77");
        ActivityController<RegisterActivity> account = openAccount("elena.pop@example.com", "parola77");
        FragmentActivity activity = account.get();
        tapText(activity.findViewById(R.id.register_content), activity.getString(R.string.account_personal_data));
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, RegisterFragment.class), 10_000));
        EditText firstName = activity.findViewById(R.id.first_name_text);
        // The form is filled in after it is shown; waiting for the first name given by signUp
        // proves it loaded the signed-in user.
        assertTrue("the form holds the user", idleUntil(() -> "Elena".equals(firstName.getText().toString()), 10_000));
        firstName.setText("Elena-Maria");
        click(activity, R.id.register_btn);
        assertTrue("back on the account screen",
                idleUntil(() -> shows(activity, R.id.register_content, AccountFragment.class), 20_000));
        // Logs in again only to read the response body, which has to carry the new first name in
        // quotes as the backend now stores it.
        HttpURLConnection session = send("user/znlogin", "{\"email\":\"elena.pop@example.com\",\"password\":\"parola77\"}");
        assertTrue(new String(session.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"Elena-Maria\""));
        account.pause().stop().destroy();
    }

    /** The account's "change password" changes it at the backend and returns to the account. */
    @Test
    public void changePasswordChangesItAtTheBackend() throws Exception {
        // A separate account, because a changed password would lock the shared user out of the
        // tests that run after this one.
        signUp("maria.ionescu@example.com", "vechi123");
        ActivityController<RegisterActivity> account = openAccount("maria.ionescu@example.com", "vechi123");
        FragmentActivity activity = account.get();
        tapText(activity.findViewById(R.id.register_content), activity.getString(R.string.accont_change_password));
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content,
                ChangePasswordFragment.class), 10_000));
        ((EditText) activity.findViewById(R.id.old_password_editText)).setText("vechi123");
        ((EditText) activity.findViewById(R.id.new_password_editText)).setText("nou12345");
        ((EditText) activity.findViewById(R.id.confirm_password_editText)).setText("nou12345");
        // The change-password button is a LoadingButton, so the click goes to the Button inside
        // it.
        tapLoadingButton(activity, R.id.change_password_button);
        assertTrue("back on the account screen",
                idleUntil(() -> shows(activity, R.id.register_content, AccountFragment.class), 20_000));
        // Both checks are needed: the new password works (200) and the old one is refused (401).
        assertEquals(200, login("maria.ionescu@example.com", "nou12345"));
        assertEquals(401, login("maria.ionescu@example.com", "vechi123"));
        account.pause().stop().destroy();
    }

    /** "More" leads to deleting the account; confirmed, the backend forgets it and the screen closes. */
    @Test
    public void deleteAccountRemovesItAtTheBackend() throws Exception {
        // A separate account, because this test deletes it at the backend.
        signUp("ion.sters@example.com", "parola99");
        ActivityController<RegisterActivity> account = openAccount("ion.sters@example.com", "parola99");
        FragmentActivity activity = account.get();
        // The account's "More" row opens DeleteAccountFragment.
        tapText(activity.findViewById(R.id.register_content), activity.getString(R.string.accont_more));
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content,
                DeleteAccountFragment.class), 10_000));
        tapLoadingButton(activity, R.id.delete_account_button);
        // The delete confirmation is in the activity's support manager; confirming it deletes the
        // account and finishes the activity.
        confirmDialog(activity.getSupportFragmentManager());
        assertTrue(idleUntil(activity::isFinishing, 20_000));
        // After the deletion, the old credentials are refused with 401.
        assertEquals(401, login("ion.sters@example.com", "parola99"));
        account.pause().stop().destroy();
    }

    /** A card saved by a card payment shows on the account; its row opens My cards, which deletes it. */
    @Test
    public void myCardsDeletesTheSavedCard() throws Exception {
        // What a card payment leaves behind (PaymentLinkUseCase): the saved card, ending in 4242.
        AppStartTest.<app.prefs.UserPreferences>fromGraph("userPreferences")
                .saveUserOrder(EMAIL, "pizzeria-cetate", "card-1", "tx-1", "4242");
        // The card was saved with last four digits 4242 before the account screen opened, so the
        // account screen lists a card row.
        ActivityController<RegisterActivity> account = openAccount(EMAIL, PASSWORD);
        FragmentActivity activity = account.get();
        // The row text is the card_finishing_in format filled with the last four digits; this text
        // is used both to find the row and to check the card on My cards.
        String cardRow = activity.getString(R.string.card_finishing_in, "4242");
        tapText(activity.findViewById(R.id.register_content), cardRow);
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content,
                MyCardsFragment.class), 10_000));
        assertTrue(idleUntil(() -> cardRow.equals(((android.widget.TextView) activity.findViewById(R.id.textCard)).getText().toString()), 10_000));
        // The delete icon's confirmation is shown in the activity's support manager.
        click(activity, R.id.icon_delete);
        confirmDialog(activity.getSupportFragmentManager());
        // A single polled condition: the account screen is back, its More row is present and the
        // card row is gone, so a screen that is still loading cannot pass the check by chance.
        assertTrue("back on the account screen, without the card",
                idleUntil(() -> shows(activity, R.id.register_content, AccountFragment.class)
                        && withText(activity.findViewById(R.id.register_content), activity.getString(R.string.accont_more)) != null
                        && withText(activity.findViewById(R.id.register_content), cardRow) == null, 10_000));
        account.pause().stop().destroy();
    }

    /** The card deleted from its own row, the "More" row that takes its place opens More from its arrow too. */
    @Test
    public void moreRowArrowOpensMoreAfterTheCardIsDeleted() throws Exception {
        // The same saved card as in myCardsDeletesTheSavedCard; here it is deleted from its own
        // row on the account screen.
        AppStartTest.<app.prefs.UserPreferences>fromGraph("userPreferences")
                .saveUserOrder(EMAIL, "pizzeria-cetate", "card-1", "tx-1", "4242");
        ActivityController<RegisterActivity> account = openAccount(EMAIL, PASSWORD);
        FragmentActivity activity = account.get();
        View content = activity.findViewById(R.id.register_content);
        String cardRow = activity.getString(R.string.card_finishing_in, "4242");
        String more = activity.getString(R.string.accont_more);
        assertTrue(idleUntil(() -> withText(content, cardRow) != null, 10_000));
        ((View) withText(content, cardRow).getParent()).findViewById(R.id.close).performClick();
        // From the account row, the confirmation lives in the account fragment's child manager,
        // not in the activity's manager as on My cards.
        confirmDialog(shownIn(activity, R.id.register_content).getChildFragmentManager());
        // Removing the card row lets the More row take its place in the list.
        assertTrue(idleUntil(() -> withText(content, cardRow) == null && withText(content, more) != null, 10_000));
        // The arrow is the view with id close in the More row's parent, the same id the card row
        // used as its delete button.
        View arrow = ((View) withText(content, more).getParent()).findViewById(R.id.close);
        // Takes the arrow's center in window coordinates; for example, at (100, 400) with width
        // and height 48 the touch lands at (124, 424).
        int[] at = new int[2];
        arrow.getLocationInWindow(at);
        float x = at[0] + arrow.getWidth() / 2f;
        float y = at[1] + arrow.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A down and an up sent through the decor view are routed by touch position, so the click
        // reaches whatever view handles that point, unlike a performClick called on the arrow
        // itself. The up comes 50 ms after the down.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // More is DeleteAccountFragment, the same screen the row's text opens.
        assertTrue("the arrow of More opens More", idleUntil(() -> shows(activity, R.id.register_content,
                DeleteAccountFragment.class), 10_000));
        account.pause().stop().destroy();
    }

    /**
     * A logged-in user's reservation shows in the notifications panel; the bell opens the panel and
     * its item opens the reservation.
     */
    @Test
    public void notificationsPanelListsTheReservation() throws Exception {
        // The reservation is created directly at the backend under the signed-in user's token and
        // email headers, two days ahead, before MainActivity starts, so the panel has something to
        // list.
        String token = AppStartTest.signIn().getCurrentUser().getZonizToken();
        HttpURLConnection created = send("user/createreservation", "{\"extRid\":\"panel-1\",\"shop\":\"pizzeria-cetate\","
                + "\"date\":\"" + org.joda.time.DateTime.now().plusDays(2).toString() + "\",\"guestsNr\":2,\"name\":\"Test User\"}",
                "X-Zoniz-Token", token, "X-Zoniz-User-Email", EMAIL);
        assertEquals(200, created.getResponseCode());
        // Takes the "rid" string out of the JSON body with a regex. If there is no match,
        // replaceAll returns the whole body unchanged, and the final comparison with the started
        // intent fails.
        String rid = new String(created.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .replaceAll("(?s).*\"rid\"\\s*:\\s*\"([^\"]+)\".*", "$1");

        // Location permissions are granted before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<? extends Activity> controller = startMain();
        FragmentActivity activity = (FragmentActivity) controller.get();
        View header = activity.findViewById(R.id.image_notification);
        // The bell becomes visible once the notification for the new reservation arrives.
        assertTrue("the bell shows for the new notification", idleUntil(() -> header.getVisibility() == View.VISIBLE, 20_000));
        android.view.Menu bar = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        // Only the first custom item of the bottom bar is visible, because this flavor fills only
        // one module.
        assertTrue("the bar shows this flavor's one module and hides the item no module fills",
                bar.findItem(R.id.custom_menu_1).isVisible() && !bar.findItem(R.id.custom_menu_2).isVisible());
        // Clicking the bell shows notification_container with AppNotificationsFragment in it; both
        // are checked right after the click, which idles nothing, so the panel has to appear
        // synchronously.
        header.performClick();
        View panel = activity.findViewById(R.id.notification_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(shownIn(activity, R.id.notification_container) instanceof AppNotificationsFragment);
        // The item is found by the shop's display name and opens ReservationActivity with the
        // shop's owner name and the rid taken from the backend's reply.
        tapText(panel, "Pizzeria Cetate");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ReservationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pizzeria-cetate", started.getStringExtra("owner_name"));
        assertEquals(rid, started.getStringExtra("reservation_id"));
        controller.pause().stop().destroy();
    }

    /**
     * Facebook login: the SDK's login screen answers with a token (the test's answer), the Graph
     * profile names the email (the test's answer), and the backend's Facebook login signs the user in.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = FacebookGraphAnswer.class, instrumentedPackages = "com.facebook")
    public void facebookLoginSignsInWithTheProfileEmail() throws Exception {
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LoginFacebookFragment.class), 10_000));
        // The Facebook button starts the SDK's own activity for a result; the test reads that
        // intent instead of running the SDK's activity.
        click(activity, R.id.facebook_fragment_btn);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("the SDK's login screen is started",
                idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, 10_000));
        ShadowActivity.IntentForResult facebook = shadow.getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        // The class loader has to be set on the bundle before getParcelable, or the SDK's Request
        // could not be read back from it.
        android.os.Bundle requestBundle = facebook.intent.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY);
        requestBundle.setClassLoader(com.facebook.login.LoginClient.Request.class.getClassLoader());
        com.facebook.login.LoginClient.Request request = requestBundle.getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        // The app has to ask for the email permission, since the backend login depends on the
        // profile's email.
        assertTrue(request.getPermissions().contains("email"));
        // Builds a token for the request's application id and permissions. Its user id matches the
        // id in FacebookGraphAnswer's profile, and the SDK gets it back as a token result under
        // RESULT_KEY.
        com.facebook.AccessToken token = new com.facebook.AccessToken("fb-token-1", request.getApplicationId(), "fb-100",
                request.getPermissions(), null, null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        shadow.callOnActivityResult(facebook.requestCode, Activity.RESULT_OK, new Intent().putExtra(
                com.facebook.login.LoginFragment.RESULT_KEY, com.facebook.login.LoginClient.Result.createTokenResult(request, token)));
        // After the token, the SDK's /me request is answered by the shadow, the backend's Facebook
        // login runs with that email, and the screen closes.
        assertTrue("signed in, the screen closes", idleUntil(activity::isFinishing, 20_000));
        controller.pause().stop().destroy();

        // Reopening shows the account screen for the Facebook user; the More row is there, and
        // there is no change-password row.
        ActivityController<? extends Activity> again = startAuth();
        FragmentActivity reopened = (FragmentActivity) again.get();
        assertTrue("the Facebook user gets the account screen",
                idleUntil(() -> shows(reopened, R.id.register_content, AccountFragment.class), 10_000));
        assertTrue("no password to change for a Facebook user", idleUntil(() ->
                withText(reopened.findViewById(R.id.register_content), reopened.getString(R.string.accont_more)) != null, 10_000)
                && withText(reopened.findViewById(R.id.register_content), reopened.getString(R.string.accont_change_password)) == null);
        again.pause().stop().destroy();
    }

    /** Back from the email form, the sign-in choice still answers its buttons. */
    @Test
    public void signInChoiceAnswersAfterBackFromTheEmailForm() throws Exception {
        ActivityController<? extends Activity> controller = startAuth();
        FragmentActivity activity = openEmailForm(controller);
        // Back goes through the dispatcher, as a system back would, returning to
        // LoginFacebookFragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(idleUntil(() -> shows(activity, R.id.register_content, LoginFacebookFragment.class), 10_000));
        // Tapping the email-form button again checks that the restored choice screen still handles
        // its buttons.
        click(activity, R.id.click_here_btn);
        assertTrue("the email form opens again",
                idleUntil(() -> shows(activity, R.id.register_content, LoginEmailFragment.class), 10_000));
        controller.pause().stop().destroy();
    }

    /** The Graph API's answer to the profile request (/me) of the Facebook login: the test's Facebook user. */
    @org.robolectric.annotation.Implements(className = "com.facebook.GraphRequest$Companion", isInAndroidSdk = false)
    public static class FacebookGraphAnswer {
        @org.robolectric.annotation.Implementation
        protected com.facebook.GraphRequestAsyncTask executeBatchAsync(com.facebook.GraphRequest... requests) throws Exception {
            // The id matches the token's user id set in the Facebook test; the email in this
            // profile is the one the backend login receives.
            org.json.JSONObject me = new org.json.JSONObject("{\"id\":\"fb-100\",\"name\":\"Dan Facebook\","
                    + "\"email\":\"dan.fb@example.com\",\"picture\":{\"data\":{\"url\":\"https://example.org/dan.png\"}}}");
            for (com.facebook.GraphRequest request : requests) {
                request.getCallback().onCompleted(new com.facebook.GraphResponse(request, null, me.toString(), me));
            }
            return new com.facebook.GraphRequestAsyncTask(requests);
        }
    }
}
