/*
 * Binds a vouchers screen rooted at a ConstraintLayout that also serves as the constraint field.
 * The single inflate overload builds the tree detached and passes it to bind. bind casts the root,
 * then looks up six children in a fixed order: a gradient view, an image with its container, an
 * empty-state text, a progress bar and a list. It throws with the name of the first id it cannot
 * find. The private constructor sets each public field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class FragmentVouchersRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, because bind casts rootView into it.
   */
  @NonNull
  public final ConstraintLayout constraint;

  /**
   * Declared only as a View, so any view type under gradient_view is accepted.
   */
  @NonNull
  public final View gradientView;

  /**
   * Filled from the view found under image_vouchers.
   */
  @NonNull
  public final ImageView imageVouchers;

  /**
   * Filled from the view found under image_vouchers_container.
   */
  @NonNull
  public final FrameLayout vouchersImageContainer;

  @NonNull
  public final TextView noVouchersText;

  /**
   * Must be a ContentLoadingProgressBar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final RecyclerView vouchersRecycler;

  private FragmentVouchersRestaurantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View gradientView,
      @NonNull ImageView vouchersImage, @NonNull FrameLayout vouchersImageContainer,
      @NonNull TextView noVouchersText, @NonNull ContentLoadingProgressBar progress,
      @NonNull RecyclerView vouchersRecycler) {
    this.rootView = rootView;
    this.constraint = container;
    this.gradientView = gradientView;
    this.imageVouchers = vouchersImage;
    this.vouchersImageContainer = vouchersImageContainer;
    this.noVouchersText = noVouchersText;
    this.progress = progress;
    this.vouchersRecycler = vouchersRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVouchersRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. It is added to only on the next
    // line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vouchers_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVouchersRestaurantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException at once.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.image_vouchers;
      ImageView vouchersImage = ViewBindings.findChildViewById(rootView, id);
      if (vouchersImage == null) {
        break missingId;
      }

      id = R.id.image_vouchers_container;
      FrameLayout vouchersImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vouchersImageContainer == null) {
        break missingId;
      }

      id = R.id.no_vouchers_text;
      TextView noVouchersText = ViewBindings.findChildViewById(rootView, id);
      if (noVouchersText == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.vouchers_recycler;
      RecyclerView vouchersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vouchersRecycler == null) {
        break missingId;
      }

      return new FragmentVouchersRestaurantBinding((ConstraintLayout) rootView, container,
          gradientView, vouchersImage, vouchersImageContainer, noVouchersText, progress,
          vouchersRecycler);
    }
    // For example, a layout with everything except the list stops at the last lookup with id equal
    // to R.id.vouchers_recycler, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
