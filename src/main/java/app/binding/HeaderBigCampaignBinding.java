/*
 * Wraps the root of header_big_campaign, which has no child views to look up. inflate builds the
 * layout and hands its root to bind, which only checks for null and casts the root to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of header_big_campaign, the title row above the big campaigns.
 */
public final class HeaderBigCampaignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HeaderBigCampaignBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBigCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBigCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the header itself, then added to parent only on request.
    View root = inflater.inflate(R.layout.header_big_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBigCampaignBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout succeeds, so without this check a binding with a null root would
    // be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderBigCampaignBinding((FrameLayout) rootView);
  }
}
