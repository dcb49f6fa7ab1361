/*
 * Starts the app in Robolectric against a backend stub serving the seed file and records its first
 * screen. @BeforeClass starts the stub and sets the endpoint properties through
 * AppStartTest.pointSettingsAt before any application is built. The test syncs the seed location
 * and brings MainActivity up and visible, then waits for Home's view state to hold the three feed
 * sections. It then prints the visible texts, renders the decor view to a PNG and checks the texts
 * against the seed's shop and campaign titles.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.campaigns.ScreenState;
import app.viewstate.ViewState;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import stubserver.BackendStub;

/**
 * The start command of the README: runs the app in Robolectric (ZonizApplication, then MainActivity)
 * with the backend stand-in running and the endpoint settings pointing at it, waits until Home's feed
 * has loaded (campaigns, places and guided tours), asserts that it shows the seed's places and campaigns, prints the
 * texts of the screen and draws it to target/app-start.png (native graphics).
 * Run: mvn test -Dtest=AppStartScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartScreenshot {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        // The seed file is the same one showsOneOf reads, so the expected titles match what the
        // backend serves.
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
        System.out.println("backend stand-in at " + backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void startAppAndShowFirstScreen() throws Exception {
        // The location is synced before MainActivity is built, so Home's first loads find local
        // campaigns and owners.
        AppStartTest.syncAtSeedLocation(org.robolectric.RuntimeEnvironment.getApplication());
        // visible() attaches the window, so the decor view gets a size to draw.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Readiness is judged from the view model's state, not from views, with up to 30 s of
        // looper idling.
        assertTrue("Home's feed loads its campaigns, places and guided tours",
                AppStartTest.idleUntil(() -> feedLoaded(activity), 30_000));
        // The feed's rows draw once their sections have landed.
        AppStartTest.idleUntil(() -> false, 1_000);

        List<String> texts = AppStartTest.visibleTexts(root);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + ") shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        // The target directory is created when missing, so the file can be written on a clean
        // checkout.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        // Passes only if a seed shop title and a seed campaign vTitle each appear as an exact
        // visible text.
        assertTrue("Home shows the seed's places and campaigns: " + texts,
                showsOneOf(texts, "shops", "title") && showsOneOf(texts, "campaigns", "vTitle"));
        // Takes the activity down through its lifecycle so that it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Whether the texts hold the named field of one of the seed's items of this kind (stubs/server/seed.json). */
    private static boolean showsOneOf(List<String> texts, String kind, String field) throws Exception {
        // The seed file is read again on each call, and each item of that kind is compared by its
        // field for exact equality with a collected text.
        JSONArray items = new JSONObject(Files.readString(Path.of("stubs/server/seed.json"))).getJSONArray(kind);
        for (int i = 0; i < items.length(); i++) {
            if (texts.contains(items.getJSONObject(i).optString(field))) {
                return true;
            }
        }
        return false;
    }

    /** Home's state holds the campaigns, the places and the guided tours from the stand-in. */
    private static boolean feedLoaded(MainActivity activity) {
        // Home is looked up in the dashboard container; any other fragment there counts as not
        // loaded.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_view_dashboard);
        // The state is null until HomeFragment is in place and its view model has a value; the
        // next line treats that as an empty feed.
        ViewState.HomeViewState state = home instanceof HomeFragment ? ((HomeFragment) home).getViewModel().getState().getValue() : null;
        List<ScreenState> feed = state == null ? List.of() : state.getHomeUiItem();
        // All three must hold: some campaign list (big, nearby or tag), a list of places and a
        // list of guided tours.
        return feed.stream().anyMatch(item -> item instanceof ScreenState.ListOfBigCampaigns
                        || item instanceof ScreenState.ListOfNearByCampaigns || item instanceof ScreenState.TagCampaigns)
                && feed.stream().anyMatch(ScreenState.ListOfPlaces.class::isInstance)
                && feed.stream().anyMatch(ScreenState.GuidedTours.class::isInstance);
    }
}
