/*
 * Binds a ConstraintLayout with two image-and-text pairs, one for collecting and one for showing a
 * QR code, placed against a guideline. bind checks five ids in order: the guideline, the two
 * images, then the two texts. It throws a NullPointerException naming the first one absent. The
 * binding is built only from an existing view, so the caller chooses and inflates the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class CollectQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCollect;

  @NonNull
  public final ImageView imageShowQr;

  @NonNull
  public final TextView textViewCollect;

  @NonNull
  public final TextView textViewQr;

  private CollectQrBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView imageCollect, @NonNull ImageView imageShowQr,
      @NonNull TextView textViewCollect, @NonNull TextView textViewQr) {
    this.rootView = rootView;
    this.imageCollect = imageCollect;
    this.imageShowQr = imageShowQr;
    this.textViewCollect = textViewCollect;
    this.textViewQr = textViewQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout lacking the guideline fails before any image lookup is made.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_collect;
      ImageView imageCollect = ViewBindings.findChildViewById(rootView, id);
      if (imageCollect == null) {
        break missingId;
      }

      id = R.id.image_show_qr;
      ImageView imageShowQr = ViewBindings.findChildViewById(rootView, id);
      if (imageShowQr == null) {
        break missingId;
      }

      id = R.id.text_view_collect;
      TextView textViewCollect = ViewBindings.findChildViewById(rootView, id);
      if (textViewCollect == null) {
        break missingId;
      }

      id = R.id.text_view_qr;
      TextView textViewQr = ViewBindings.findChildViewById(rootView, id);
      if (textViewQr == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException rather
      // than the missing-view message.
      return new CollectQrBinding((ConstraintLayout) rootView, guideline, imageCollect,
          imageShowQr, textViewCollect, textViewQr);
    }
    // For example, if only text_view_qr is absent, all earlier lookups pass and the message ends
    // with the resource name of text_view_qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
