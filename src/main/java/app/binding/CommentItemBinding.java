/*
 * Binds an already inflated view whose ConstraintLayout root holds an EditText with id
 * item_comment, exposed as commentEditText. No inflate method is offered, so the caller must
 * create the view tree first.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class CommentItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText commentEditText;

  private CommentItemBinding(ConstraintLayout rootView, EditText commentEditText) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommentItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The field name differs from the id item_comment; the lookup, not the name, decides which
      // view is bound.
      id = R.id.item_comment;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      return new CommentItemBinding((ConstraintLayout) rootView, commentEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
