package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import g1.a_2;
import g1.b_2;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for the profile layout. Only moreProfile and the two setting rows are exposed as fields.
 */
public final class ProfileBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moreProfile;

  @NonNull
  public final ConstraintLayout profileSettingItem;

  @NonNull
  public final ConstraintLayout settingsAboutItem;

  /**
   * buttonProfile, guidelineProfile, imageProfile and imageVaucherContainer are not kept, but bind
   * still requires each of them to be present.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CardView buttonProfile,
      @NonNull Guideline guidelineProfile, @NonNull ImageView imageProfile,
      @NonNull CardView imageVaucherContainer, @NonNull TextView moreProfile,
      @NonNull ConstraintLayout profileSettingItem, @NonNull ConstraintLayout settingsAboutItem) {
    this.rootView = rootView;
    this.moreProfile = moreProfile;
    this.profileSettingItem = profileSettingItem;
    this.settingsAboutItem = settingsAboutItem;
  }

  @Override
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  /**
   * All seven ids are required and are checked in declaration order. The message names the first
   * one missing, so a layout without both image_profile and more_profile reports image_profile.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_profile;
      CardView buttonProfile = (CardView) b_2.a(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.guideline_profile;
      Guideline guidelineProfile = (Guideline) b_2.a(rootView, id);
      if (guidelineProfile == null) {
        break missingId;
      }

      id = R.id.image_profile;
      ImageView imageProfile = (ImageView) b_2.a(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.image_vaucher_container;
      CardView imageVaucherContainer = (CardView) b_2.a(rootView, id);
      if (imageVaucherContainer == null) {
        break missingId;
      }

      id = R.id.more_profile;
      TextView moreProfile = (TextView) b_2.a(rootView, id);
      if (moreProfile == null) {
        break missingId;
      }

      // The field is named profileSettingItem, but the id it is looked up by is
      // setting_profile_item.
      id = R.id.setting_profile_item;
      ConstraintLayout profileSettingItem = (ConstraintLayout) b_2.a(rootView, id);
      if (profileSettingItem == null) {
        break missingId;
      }

      id = R.id.settings_about_item;
      ConstraintLayout settingsAboutItem = (ConstraintLayout) b_2.a(rootView, id);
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
