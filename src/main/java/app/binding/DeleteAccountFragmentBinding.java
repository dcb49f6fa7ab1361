/*
 * Binds the delete-account screen and exposes only its loading button and root. Only the
 * three-argument inflate exists, so callers always choose the parent and whether to attach. bind
 * requires the button, a text view and a guideline, checked in that order. The first one missing
 * aborts binding with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class DeleteAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * LoadingButton is a project view type; this field is the only child view the binding keeps.
   */
  @NonNull
  public final LoadingButton deleteAccountButton;

  private DeleteAccountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton deleteAccountButton, @NonNull TextView deleteAccountText,
      @NonNull Guideline guidelineSecond) {
    this.rootView = rootView;
    this.deleteAccountButton = deleteAccountButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the layout itself; when attachToParent is true it
    // is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.delete_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_account_button;
      LoadingButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.delete_account_text;
      TextView deleteAccountText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountText == null) {
        break missingId;
      }

      // The guideline is looked up like any other view, so removing it from the layout makes bind
      // throw even though no field holds it.
      id = R.id.guideline_second;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root; any other type throws ClassCastException once all
      // three IDs were found.
      return new DeleteAccountFragmentBinding((ConstraintLayout) rootView, deleteAccountButton,
          deleteAccountText, guidelineSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
