/*
 * Inflates and binds the shop screen, a FrameLayout holding a fragment container and a toolbar.
 * The inflate overloads create the tree from activity_shop and pass it to bind. bind casts the
 * root, then requires the fragment container and the toolbar; if either is missing it throws
 * NullPointerException naming that id. The container argument is the root itself and is not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ShopActivityBinding implements ViewBinding {
  private final FrameLayout root;

  public final FragmentContainerView fragmentContainer;

  public final Toolbar toolbar;

  private ShopActivityBinding(
      @NonNull FrameLayout root,
      @NonNull FrameLayout container,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any id is set; only the two lookups below can break out, and each sets id
      // first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.shop_fragment_container;
      // The fragmentContainer field is looked up under shop_fragment_container.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.shop_fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ShopActivityBinding((FrameLayout) rootView, container, fragmentContainer,
          toolbar);
    }
    // Turns the id that failed into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
