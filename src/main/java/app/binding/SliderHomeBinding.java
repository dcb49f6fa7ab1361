/*
 * Binds the slider_home layout, a FrameLayout holding an image container, a RatioImageView and a
 * title TextView, to typed fields. inflate creates the tree and passes it to bind. bind requires
 * three child ids and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class SliderHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final RatioImageView homeBigCampaignImage;

  /**
   * campaignTitle and title are two fields for one view: the constructor stores the TextView found
   * at R.id.title in both, so a change made through either field reaches the same widget.
   */
  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final TextView title;

  /**
   * rootView and rootLayout receive the same cast root from bind.
   */
  private SliderHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerImage,
      @NonNull FrameLayout rootLayout, @NonNull RatioImageView homeBigCampaignImage,
      @NonNull TextView campaignTitle) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.homeBigCampaignImage = homeBigCampaignImage;
    this.campaignTitle = campaignTitle;
    this.title = campaignTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the layout root is returned; attachToParent true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.slider_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderHomeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      // The cast comes after container_image is found: a missing container is reported first;
      // otherwise a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.home_big_campaign_image;
      RatioImageView homeBigCampaignImage = ViewBindings.findChildViewById(rootView, id);
      if (homeBigCampaignImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      return new SliderHomeBinding((FrameLayout) rootView, containerImage, rootLayout,
          homeBigCampaignImage, campaignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
