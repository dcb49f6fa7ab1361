/*
 * Binds a ConstraintLayout root to seven required children but keeps only three of them as fields:
 * a TextView and two ConstraintLayout rows. bind walks the ids in a fixed order and breaks to a
 * shared throw with the first id it cannot find, so the two cards, the guideline and the image
 * must exist even though callers cannot reach them through this class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under more_profile; the field name and the id differ, so there is no
   * profile_subtitle lookup behind it.
   */
  @NonNull
  public final TextView profileSubtitle;

  /**
   * Filled from the setting_profile_item lookup, which reaches the constructor as the parameter
   * named profileSettingItem.
   */
  @NonNull
  public final ConstraintLayout settingProfileItem;

  @NonNull
  public final ConstraintLayout settingsAboutItem;

  /**
   * Four of the looked-up views are accepted here and dropped; only the text view and the two
   * setting rows are stored.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CardView buttonProfile,
      @NonNull Guideline guidelineProfile, @NonNull ImageView imageProfile,
      @NonNull CardView imageVaucherContainer, @NonNull TextView moreProfile,
      @NonNull ConstraintLayout profileSettingItem, @NonNull ConstraintLayout settingsAboutItem) {
    this.rootView = rootView;
    this.profileSubtitle = moreProfile;
    this.settingProfileItem = profileSettingItem;
    this.settingsAboutItem = settingsAboutItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_profile;
      CardView buttonProfile = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.guideline_profile;
      Guideline guidelineProfile = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfile == null) {
        break missingId;
      }

      id = R.id.image_profile;
      ImageView imageProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.image_vaucher_container;
      CardView imageVaucherContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageVaucherContainer == null) {
        break missingId;
      }

      id = R.id.more_profile;
      TextView moreProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreProfile == null) {
        break missingId;
      }

      id = R.id.setting_profile_item;
      // A missing setting_profile_item is reported only when the five earlier ids were all found,
      // because each check breaks out at the first failure.
      ConstraintLayout profileSettingItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileSettingItem == null) {
        break missingId;
      }

      id = R.id.settings_about_item;
      ConstraintLayout settingsAboutItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutItem == null) {
        break missingId;
      }

      return new ProfileBinding((ConstraintLayout) rootView, buttonProfile, guidelineProfile,
          imageProfile, imageVaucherContainer, moreProfile, profileSettingItem, settingsAboutItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
