/*
 * Binds the fragment_decode_group layout, a FrameLayout holding a QRCodeReaderView, to a typed
 * field. inflate builds the tree and passes its root to bind, which finds the qrdecoderview child
 * or throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import ro.galnevo.discover.albaiulia.R;

public final class DecodeGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QRCodeReaderView qrDecoderView;

  private DecodeGroupBinding(@NonNull FrameLayout rootView,
      @NonNull QRCodeReaderView qrdecoderview) {
    this.rootView = rootView;
    this.qrDecoderView = qrdecoderview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecodeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new FrameLayout rather than parent. attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_decode_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecodeGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // With a single lookup, a break here always reports qrdecoderview.
    missingId: {
      id = R.id.qrdecoderview;
      QRCodeReaderView qrdecoderview = ViewBindings.findChildViewById(rootView, id);
      if (qrdecoderview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout, and it
      // only runs after qrdecoderview was found.
      return new DecodeGroupBinding((FrameLayout) rootView, qrdecoderview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
