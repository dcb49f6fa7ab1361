/*
 * Binds a confirmation dialog's view tree, which is already inflated and rooted at a
 * ConstraintLayout, exposing two buttons, a title and a subtitle. bind checks five child ids in a
 * fixed order, including a Guideline it requires, and throws with the name of the first one
 * missing. The root is cast partway through, between the first and second lookups.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id cancel.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Found under the id ok.
   */
  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleText;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guidelineProfile, @NonNull MaterialButton okButton,
      @NonNull TextView subtitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.subtitle = subtitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast leaves id unchanged. A root that is not a ConstraintLayout therefore fails here
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.guideline_profile;
      // The Guideline must exist under guideline_profile and be a Guideline, or bind fails here.
      Guideline guidelineProfile = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfile == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogConfirmBinding((ConstraintLayout) rootView, cancelButton, rootLayout,
          guidelineProfile, okButton, subtitle, titleText);
    }
    // For example, if both ok and subtitle are missing, the search stops at ok, so the message
    // names only ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
