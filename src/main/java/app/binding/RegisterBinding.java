/*
 * Inflates and binds the activity_register layout, a ConstraintLayout root with an opacity image,
 * a register_content frame and a toolbar. The one-argument inflate delegates to the three-argument
 * form with no parent. That form inflates the layout, optionally attaches it, and calls bind. bind
 * verifies the three children and exposes the image, the toolbar and the root as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView opacity;

  @NonNull
  public final Toolbar toolbar;

  /**
   * registerContent is checked by bind but not stored, so that frame is reachable only through the
   * view tree.
   */
  private RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView opacity,
      @NonNull FrameLayout registerContent, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.opacity = opacity;
    this.toolbar = toolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to supply layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout's root itself. attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.opacity;
      ImageView opacity = ViewBindings.findChildViewById(rootView, id);
      if (opacity == null) {
        break missingId;
      }

      id = R.id.register_content;
      FrameLayout registerContent = ViewBindings.findChildViewById(rootView, id);
      if (registerContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is reused as container. The cast fails with ClassCastException on another root
      // type, but only after all three children are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RegisterBinding((ConstraintLayout) rootView, opacity, registerContent, toolbar,
          container);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
