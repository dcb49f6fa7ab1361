/*
 * Binds a ConstraintLayout header, holding a title TextView and an ImageButton, to typed fields.
 * bind checks header_new_campaign, then showAllCampaign, and throws a NullPointerException naming
 * the first id it cannot find. Otherwise it returns a binding whose contentLayout is the root
 * itself. Callers supply an already inflated root view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class CampaignHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerNewCampaign;

  @NonNull
  public final ImageButton showAllCampaign;

  private CampaignHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerNewCampaign, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageButton showAllCampaign) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerNewCampaign = headerNewCampaign;
    this.showAllCampaign = showAllCampaign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignHeaderBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.header_new_campaign;
      TextView headerNewCampaign = ViewBindings.findChildViewById(rootView, id);
      if (headerNewCampaign == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a child lookup, so it and rootView are the same
      // object. The cast throws ClassCastException for a root that is not a ConstraintLayout, once
      // header_new_campaign has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.showAllCampaign;
      ImageButton showAllCampaign = ViewBindings.findChildViewById(rootView, id);
      if (showAllCampaign == null) {
        break missingId;
      }

      return new CampaignHeaderBinding2((ConstraintLayout) rootView, headerNewCampaign,
          contentLayout, showAllCampaign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
