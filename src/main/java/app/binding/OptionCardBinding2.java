/*
 * Binds a ConstraintLayout-rooted card to a FrameLayout, an ImageView and an AppCompatTextView
 * found below it, and exposes the root twice, through getRoot() and as paymentOptionLayout. bind
 * checks frame, option_image and text_card in that order and throws a NullPointerException
 * carrying the resource name of the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OptionCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView optionImage;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout paymentOptionLayout;

  @NonNull
  public final AppCompatTextView textCard;

  private OptionCardBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView optionImage, @NonNull ConstraintLayout paymentOptionLayout,
      @NonNull AppCompatTextView textCard) {
    this.rootView = rootView;
    this.frame = frame;
    this.optionImage = optionImage;
    this.paymentOptionLayout = paymentOptionLayout;
    this.textCard = textCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionCardBinding2 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.option_image;
      ImageView optionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException before
      // text_card is checked, even when frame and option_image were found.
      ConstraintLayout paymentOptionLayout = (ConstraintLayout) rootView;

      id = R.id.text_card;
      AppCompatTextView textCard = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      // Every argument is non-null here, since each lookup that could return null is guarded by a
      // break.
      return new OptionCardBinding2((ConstraintLayout) rootView, frame, optionImage,
          paymentOptionLayout, textCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
