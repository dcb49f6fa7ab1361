/*
 * Wraps the basic_activity_content layout, whose root is itself a FragmentContainerView, in a
 * ViewBinding. inflate builds the view and hands it to bind, which casts the root and stores it,
 * and getRoot returns that same container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

public final class BasicActivityContentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * contentContainer is the same object as rootView and is not stored, so only rootView is kept.
   */
  private BasicActivityContentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView contentContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the new root rather than parent, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.basic_activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicActivityContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView contentContainer = (FragmentContainerView) rootView;

    return new BasicActivityContentBinding((FragmentContainerView) rootView, contentContainer);
  }
}
