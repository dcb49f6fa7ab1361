/*
 * Binds one tip row from payment_tips_row_model: a ConstraintLayout root with a label TextView and
 * a value TextView. inflate creates the row, optionally adds it to parent, then bind finds
 * tip_label and then tip_value, throwing with the first absent id named. container is not looked
 * up but taken from the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for payment_tips_row_model.xml. container and getRoot return the same ConstraintLayout.
 */
public final class PaymentTipsRowModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tipValue;

  private PaymentTipsRowModelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView tipLabel, @NonNull TextView tipValue) {
    this.rootView = rootView;
    this.container = container;
    this.tipLabel = tipLabel;
    this.tipValue = tipValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTipsRowModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTipsRowModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only shapes layout params; addView below does the attaching when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.payment_tips_row_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTipsRowModelBinding bind(@NonNull View rootView) {
    // Reassigned before each search, so the exception after the block names the view that was
    // missing. For example, with tip_label present and tip_value absent, it names tip_value.
    int id;
    missingId: {
      id = R.id.tip_label;
      TextView tipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.tip_value;
      TextView tipValue = ViewBindings.findChildViewById(rootView, id);
      if (tipValue == null) {
        break missingId;
      }

      // The root is cast rather than searched, since findChildViewById only looks below the root
      // and could not return it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PaymentTipsRowModelBinding((ConstraintLayout) rootView, container, tipLabel, tipValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
