package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * This class contains references to the views in the layout file, allowing code
 * to access the UI components without using findViewById or similar methods.
 */
public final class RadioItemBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final RadioButton rootView;

  /**
   * The radio button view.
   */
  @NonNull
  public final RadioButton radioButton;

  /**
   * rootView and radioButton are always the same instance, since the whole layout is a single
   * RadioButton.
   */
  private RadioItemBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  /**
   * Gets the root view of the associated layout.
   *
   * @return the root `RadioButton`.
   */
  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  /**
   * Binds the provided root view of the layout and initializes UI components.
   *
   * @param rootView The root of the layout. Cannot be null.
   * @return an instance of RadioItemBinding.
   * @throws NullPointerException if rootView is null.
   */
  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Makes the null case fail with a named message before the cast. Any view that is not a
    // RadioButton still throws ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    RadioButton radioButton = (RadioButton) rootView;

    return new RadioItemBinding((RadioButton) rootView, radioButton);
  }
}
