/*
 * Runs the view binding classes against the real resources under Robolectric. One test inflates a
 * single screen and checks a few fields. The other finds every compiled binding class in the same
 * folder and calls its static inflate through reflection. Failures are collected per class, so one
 * run reports every broken layout instead of stopping at the first.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

import ro.galnevo.discover.albaiulia.R;

/** The build's resources and a binding class of app/binding work together under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  @Test
  public void aboutScreenInflatesThroughItsBinding() {
    // The app theme supplies the attributes that the layout's views resolve while inflating.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    AboutZonizBinding binding = AboutZonizBinding.inflate(inflater, null, false);

    assertNotNull(binding.toolbar);
    assertNotNull(binding.termsText);
    // The field must be the very view inflated with that id, not a copy.
    assertSame(binding.appBarLayout, binding.getRoot().findViewById(R.id.appBarLayout));
  }

  /** Every binding class of app/binding that inflates its own layout finds each view it binds. */
  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // an activity on a device with a back camera hosts them: some layouts hold fragments or the QR camera view
    Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
    // Locates the folder of compiled binding classes through one known class, so the test needs
    // them as files on disk, not packed in a jar.
    File folder = new File(AboutZonizBinding.class.getResource("AboutZonizBinding.class").toURI()).getParentFile();
    List<String> failures = new ArrayList<>();
    int inflated = 0;
    // Matches names such as AboutZonizBinding.class, with an optional single digit before .class.
    // Inner classes, whose names hold a $ part, do not match.
    for (String file : folder.list((dir, name) -> name.matches(".*Binding\\d?\\.class"))) {
      Class<?> type = Class.forName("app.binding." + file.substring(0, file.length() - 6));
      FrameLayout parent = new FrameLayout(inflater.getContext());
      try {
        Object binding;
        try {
          binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
              .invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException noInflate) {
          try {
            // Bindings for layouts with a merge root have only a two-argument inflate, which needs
            // the parent.
            binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
          } catch (NoSuchMethodException itemBinding) {
            continue; // bound by its Epoxy model, which names the layout
          }
        }
        assertNotNull(type.getMethod("getRoot").invoke(binding));
        inflated++;
      } catch (InvocationTargetException e) {
        // The reflective call wraps what inflate threw, and its cause names the failing view.
        failures.add(type.getSimpleName() + ": " + e.getCause());
      }
    }
    assertEquals(String.join("\n", failures), 0, failures.size());
    // Guards against the filter silently finding almost no classes.
    assertEquals(true, inflated > 100);
  }
}
