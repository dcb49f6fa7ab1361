/*
 * Binds an input row rooted at a ConstraintLayout. bind requires an EditText under request_input
 * and a TextView under request_title, and exposes the EditText as input for reading or setting the
 * entered text.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RequestInputBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  private RequestInputBinding2(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull TextView requestTitle) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestInputBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If request_input is missing, request_title is never checked, and the exception names
    // request_input.
    missingId: {
      id = R.id.request_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The title must exist for bind to succeed, even though callers reach only input and the
      // root through the binding.
      id = R.id.request_title;
      TextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RequestInputBinding2((ConstraintLayout) rootView, input, requestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
