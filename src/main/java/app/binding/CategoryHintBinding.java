/*
 * Binds the category_hint_message layout, whose root is a LinearLayout containing a hint_message
 * TextView. inflate creates the tree and passes it to bind, which confirms the TextView exists
 * before wrapping the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class CategoryHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CategoryHintBinding(@NonNull LinearLayout rootView, @NonNull TextView hintMessage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated view rather than parent. Attaching
    // happens afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.category_hint_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hint_message;
      TextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CategoryHintBinding((LinearLayout) rootView, hintMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
