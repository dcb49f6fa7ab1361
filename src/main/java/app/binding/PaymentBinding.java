/*
 * Binds the fragment_payment layout: a ConstraintLayout root holding a WebView and a LinearLayout
 * with id payment_finished_layout. inflate builds the tree and passes it to bind. bind requires
 * both children and throws naming the first one absent. Callers then read the two fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class PaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout paymentFinishedLayout;

  @NonNull
  public final WebView webView;

  private PaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout paymentFinishedLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.paymentFinishedLayout = paymentFinishedLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the payment root, not parent, so bind gets the right
    // view. Attaching follows only on request.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_finished_layout;
      LinearLayout paymentFinishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentFinishedLayout == null) {
        break missingId;
      }

      // Checked after payment_finished_layout, so if both are absent only payment_finished_layout
      // is reported.
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException here.
      return new PaymentBinding((ConstraintLayout) rootView, paymentFinishedLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
