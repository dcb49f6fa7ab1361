/*
 * Gives typed access to the payment_tips_model layout: a LinearLayout root holding three TextViews
 * for the tip levels. inflate builds the tree, attaches it on request and passes it to bind. bind
 * finds good_service, very_good_service and excellent_service in that order and breaks out of the
 * labelled block at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for payment_tips_model.xml.
 */
public final class PaymentTipsModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView excellentService;

  @NonNull
  public final TextView goodService;

  @NonNull
  public final TextView veryGoodService;

  private PaymentTipsModelBinding(@NonNull LinearLayout rootView, @NonNull TextView excellentService, @NonNull TextView goodService, @NonNull TextView veryGoodService) {
    this.rootView = rootView;
    this.excellentService = excellentService;
    this.goodService = goodService;
    this.veryGoodService = veryGoodService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTipsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTipsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_tips_model, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTipsModelBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup. For example, if both very_good_service and
    // excellent_service are missing, the message names very_good_service, because the break
    // happens before excellent_service is tried.
    int id;
    missingId: {
      id = R.id.good_service;
      TextView goodService = ViewBindings.findChildViewById(rootView, id);
      if (goodService == null) {
        break missingId;
      }

      id = R.id.very_good_service;
      TextView veryGoodService = ViewBindings.findChildViewById(rootView, id);
      if (veryGoodService == null) {
        break missingId;
      }

      id = R.id.excellent_service;
      TextView excellentService = ViewBindings.findChildViewById(rootView, id);
      if (excellentService == null) {
        break missingId;
      }

      // The constructor takes the views in field order, excellentService first, which differs from
      // the lookup order above; the arguments are matched by position, not by name.
      return new PaymentTipsModelBinding((LinearLayout) rootView, excellentService, goodService, veryGoodService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
