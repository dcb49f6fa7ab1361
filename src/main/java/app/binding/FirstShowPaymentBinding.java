/*
 * Binds first_show_payment. inflate builds the layout, and bind finds frame, option_image and
 * text_card under its root. bind returns them with the root, or throws naming the first that is
 * absent. Lookups run in field order and stop at the first failure.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for first_show_payment.xml. container and getRoot return the same ConstraintLayout.
 */
public final class FirstShowPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final TextView textCard;

  private FirstShowPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull FrameLayout frame, @NonNull ImageView optionImage, @NonNull TextView textCard) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.optionImage = optionImage;
    this.textCard = textCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstShowPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstShowPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the return value is its own root. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.first_show_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstShowPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id still set to the failing lookup and falls through to the
    // throw below.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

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

      // The root itself is container, so it is cast rather than searched for among its children,
      // and no null check is needed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FirstShowPaymentBinding((ConstraintLayout) rootView, container, frame, optionImage, textCard);
    }
    // getResourceName gives the full package:id/name form, e.g.
    // ro.galnevo.discover.albaiulia:id/text_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
