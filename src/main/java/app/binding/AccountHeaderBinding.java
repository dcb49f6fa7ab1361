/*
 * Wraps an existing header view whose root is a ConstraintLayout holding a close icon, an account
 * icon and a title. bind looks up close, icon_account and title_account in that order and throws
 * on the first one absent. Instances come only from bind on a view the caller has already built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class AccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Not a child view but the root itself, so accountLayout and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final TextView titleAccount;

  private AccountHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout accountLayout, @NonNull ImageView iconAccount,
      @NonNull TextView titleAccount) {
    this.rootView = rootView;
    this.close = close;
    this.accountLayout = accountLayout;
    this.iconAccount = iconAccount;
    this.titleAccount = titleAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast runs only after close is found, so a root of another type fails here with
      // ClassCastException instead of the missing-id message.
      ConstraintLayout accountLayout = (ConstraintLayout) rootView;

      id = R.id.icon_account;
      ImageView iconAccount = ViewBindings.findChildViewById(rootView, id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.title_account;
      TextView titleAccount = ViewBindings.findChildViewById(rootView, id);
      if (titleAccount == null) {
        break missingId;
      }

      return new AccountHeaderBinding((ConstraintLayout) rootView, close, accountLayout,
          iconAccount, titleAccount);
    }
    // id holds the last lookup attempted. For example, if icon_account is absent, the message ends
    // with that id's resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
