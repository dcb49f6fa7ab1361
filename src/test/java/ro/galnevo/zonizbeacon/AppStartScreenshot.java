package ro.galnevo.zonizbeacon;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
import java.nio.file.Path;
import java.util.List;

import stubserver.BackendStub;

/**
 * The start command of the README: runs the app in Robolectric (ZonizApplication, then MainActivity)
 * with the backend stand-in running and the endpoint settings pointing at it, prints the texts the
 * first screen shows and draws it to target/app-start.png (native graphics).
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
        assumeTrue("ZonizApplication and MainActivity are not in the build yet",
                AppStartTest.inBuild(AppStartTest.APPLICATION) && AppStartTest.inBuild(AppStartTest.MAIN_ACTIVITY));
        AppStartTest.syncAtSeedLocation(org.robolectric.RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(AppStartTest.activityClass(AppStartTest.MAIN_ACTIVITY)).setup();
        Activity activity = controller.get();
        AppStartTest.idleUntil(() -> AppStartTest.showsSeedContent(activity), 20_000);

        View root = activity.getWindow().getDecorView();
        List<String> texts = AppStartTest.visibleTexts(root);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + ") shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        controller.pause().stop().destroy();
    }
}
