/*
 * Inflates or binds the choice_item_dialog layout, whose LinearLayout root must contain a
 * MaterialButton with id item_choice, exposed as itemChoice. inflate creates the tree unattached,
 * adds it to parent only on request, then calls bind, which throws if the button is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ChoiceItemDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton itemChoice;

  private ChoiceItemDialogBinding(LinearLayout rootView, MaterialButton itemChoice) {
    this.rootView = rootView;
    this.itemChoice = itemChoice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoiceItemDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent. Attachment
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.choice_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoiceItemDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_choice;
      MaterialButton itemChoice = ViewBindings.findChildViewById(rootView, id);
      if (itemChoice == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another view type.
      return new ChoiceItemDialogBinding((LinearLayout) rootView, itemChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
