/*
 * Binds the activity_decoder layout, a FrameLayout root holding a QR code reader view and a
 * toolbar, to typed fields. inflate builds the view tree and hands its root to bind. bind finds
 * both children by id and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import ro.galnevo.discover.albaiulia.R;

public final class ActivityDecoderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QRCodeReaderView qrDecoderView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDecoderBinding(@NonNull FrameLayout rootView,
      @NonNull QRCodeReaderView qrdecoderview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.qrDecoderView = qrdecoderview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecoderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecoderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attaching, when attachToParent
    // asks for it, is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_decoder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecoderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The reader view is checked before the toolbar, so if both are missing the message names
      // qrdecoderview.
      id = R.id.qrdecoderview;
      QRCodeReaderView qrdecoderview = ViewBindings.findChildViewById(rootView, id);
      if (qrdecoderview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is of
      // another type, and this happens only after both children were found.
      return new ActivityDecoderBinding((FrameLayout) rootView, qrdecoderview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
