/*
 * Inflates and binds the my_cards_fragment layout, whose root is a ConstraintLayout holding an
 * account icon, a delete icon and a text view. inflate creates the views and passes the root to
 * bind. bind requires all three children and keeps the delete icon and the text for callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class MyCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final TextView textCard;

  /**
   * All three children are passed in, but only iconDelete and textCard are assigned to fields.
   */
  private MyCardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconAccount,
      @NonNull ImageView iconDelete, @NonNull TextView textCard) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.textCard = textCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the returned view the layout's root. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.my_cards_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCardsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the id of the first missing child, in the order
    // icon_account, icon_delete, textCard. The thrown message names that id.
    int id;
    missingId: {
      id = R.id.icon_account;
      ImageView iconAccount = ViewBindings.findChildViewById(rootView, id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_delete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.textCard;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      return new MyCardsBinding((ConstraintLayout) rootView, iconAccount, iconDelete, textCard);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
