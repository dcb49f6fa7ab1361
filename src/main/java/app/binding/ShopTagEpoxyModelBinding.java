/*
 * Exposes the Material Chip of one shop tag layout, shop_tag_epoxy_model, inside its FrameLayout
 * root. inflate inflates the layout and passes it to bind. bind looks the chip up by id and either
 * wraps the root and the chip or throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import com.google.android.material.chip.Chip;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of one shop tag chip (layout shop_tag_epoxy_model). Every id must be found or bind throws.
 */
public final class ShopTagEpoxyModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chip;

  private ShopTagEpoxyModelBinding(@NonNull FrameLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTagEpoxyModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_tag_epoxy_model, parent, false);
    // parent is needed only here; a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTagEpoxyModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chip;
      // findChildViewById is generic, so its result is assigned as a Chip without an explicit
      // cast. A view of another class under this id fails at this assignment with
      // ClassCastException.
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      return new ShopTagEpoxyModelBinding((FrameLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
