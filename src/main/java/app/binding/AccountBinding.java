/*
 * Holds typed references to the views of the account_fragment layout: a CoordinatorLayout root, an
 * EpoxyRecyclerView and a logout MaterialButton. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order. It either returns an instance holding
 * them or throws, naming the first id it could not find. The fields are final and set once in the
 * private constructor, so instances come only from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class AccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView accountRecyclerView;

  @NonNull
  public final MaterialButton textViewLogout;

  private AccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView accountRecyclerView, @NonNull MaterialButton logoutButton) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.textViewLogout = logoutButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than parent,
    // which is what bind needs. parent still supplies layout params, and attaching is done by hand
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.account_recyclerView;
      EpoxyRecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView_logout;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, and that case
      // never reaches the missing-view message.
      return new AccountBinding((CoordinatorLayout) rootView, accountRecyclerView, logoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
