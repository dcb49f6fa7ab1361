/*
 * Binds a ConstraintLayout-rooted row to an image, an inner ConstraintLayout and a text view found
 * below it. bind requires all three ids in order and throws a NullPointerException naming the
 * first missing one; the inner layout here is a real child, while the root is exposed both through
 * getRoot() and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class PaymentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionImage;

  /**
   * Holds the child with id payment_option_layout, not a view with id frame; the constructor maps
   * its paymentOptionLayout parameter onto this field.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final AppCompatTextView textCard;

  /**
   * Same object as the root: the constructor copies rootView here, so container and getRoot()
   * always agree.
   */
  @NonNull
  public final ConstraintLayout container;

  private PaymentOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView optionImage,
      @NonNull ConstraintLayout paymentOptionLayout, @NonNull AppCompatTextView textCard) {
    this.rootView = rootView;
    this.optionImage = optionImage;
    this.frame = paymentOptionLayout;
    this.textCard = textCard;
    this.container = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.option_image;
      ImageView optionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.payment_option_layout;
      // The cast assumes payment_option_layout is a ConstraintLayout; a view of another type under
      // that id throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout paymentOptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionLayout == null) {
        break missingId;
      }

      id = R.id.text_card;
      AppCompatTextView textCard = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      return new PaymentOptionBinding((ConstraintLayout) rootView, optionImage, paymentOptionLayout,
          textCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
