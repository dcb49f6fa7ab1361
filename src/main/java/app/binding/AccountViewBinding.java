/*
 * Ties the account_view layout to typed fields. inflate builds the layout and passes its root to
 * bind. bind finds each required child by id and either returns a binding holding all of them or
 * throws, naming the first one absent. The fields are final and set once in the private
 * constructor, so a binding always holds every view or is never made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of account_view, one row of the account screen.
 */
public final class AccountViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final TextView titleAccount;

  @NonNull
  public final ImageView close;

  private AccountViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout accountLayout, @NonNull ImageView iconAccount, @NonNull TextView titleAccount, @NonNull ImageView close) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.iconAccount = iconAccount;
    this.titleAccount = titleAccount;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the inflated root rather than
    // the parent, while parent still supplies layout params. The view is then added by hand when
    // asked.
    View root = inflater.inflate(R.layout.account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountViewBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the lookup that failed and skips the return. For example, if
    // icon_account is absent, the message names icon_account.
    missingId: {
      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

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

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new AccountViewBinding((FrameLayout) rootView, accountLayout, iconAccount, titleAccount, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
