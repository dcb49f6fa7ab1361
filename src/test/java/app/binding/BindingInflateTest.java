package app.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.galnevo.discover.albaiulia.R;

/** The build's resources and a binding class of app/binding work together under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  @Test
  public void aboutScreenInflatesThroughItsBinding() {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    AboutZonizBinding binding = AboutZonizBinding.inflate(inflater, null, false);

    assertNotNull(binding.toolbar);
    assertNotNull(binding.termsText);
    assertSame(binding.appBarLayout, binding.getRoot().findViewById(R.id.appBarLayout));
  }
}
