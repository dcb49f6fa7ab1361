/*
 * Gives typed access to the payment_option_new_card layout: a ConstraintLayout root with an option
 * image and a card text. inflate builds the view tree, optionally adds it to a parent, and hands
 * it to bind. bind finds the two children in order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for payment_option_new_card.xml. paymentOptionLayout and getRoot return the same ConstraintLayout.
 */
public final class PaymentOptionNewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final ConstraintLayout paymentOptionLayout;

  @NonNull
  public final TextView textCard;

  private PaymentOptionNewCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView optionImage, @NonNull ConstraintLayout paymentOptionLayout, @NonNull TextView textCard) {
    this.rootView = rootView;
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
  public static PaymentOptionNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params here, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.payment_option_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionNewCardBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a break leaves the block it names the view that was
    // missing. option_image is checked before text_card, so if both are absent the message names
    // option_image.
    int id;
    missingId: {
      id = R.id.option_image;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.text_card;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, because findChildViewById searches only
      // the root's children and their descendants and would never match the root itself.
      ConstraintLayout paymentOptionLayout = (ConstraintLayout) rootView;

      return new PaymentOptionNewCardBinding((ConstraintLayout) rootView, optionImage, paymentOptionLayout, textCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
