/*
 * Inflates or binds the fragment_register layout and exposes typed references to its form fields,
 * radio buttons, buttons, progress bar and layouts. inflate creates the tree unattached, adds it
 * to the parent only on request, and passes the root to bind. bind looks up every required child
 * by id in a fixed order and throws on the first one that is missing. The root must be a
 * ConstraintLayout, and it is also exposed as contentLayout, so that field and getRoot refer to
 * the same view. bind requires more views than the fields expose, such as the text input layouts,
 * the guideline and the gender group, so all of them must stay in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.galnevo.discover.albaiulia.R;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The same view as contentLayout; both come from the rootView passed to bind.
   */
  private final ConstraintLayout rootView;

  public final TextInputEditText birthdayEditText;

  public final TextInputEditText emailEditText;

  public final TextInputEditText firstNameEditText;

  /**
   * Found by id hideable_layout, unlike contentLayout, so it is a child of the root rather than
   * the root itself.
   */
  public final ConstraintLayout hideableLayout;

  /**
   * Filled from the view with id image_birthday_clear, which reaches the constructor as
   * clearBirthdayImage.
   */
  public final ImageView imageBirthdayClear;

  public final TextInputEditText lastNameEditText;

  public final RadioButton manRadioButton;

  /**
   * Bound to the view with id message_textView; the lookup expects a MaterialButton there.
   */
  public final MaterialButton messageButton;

  public final TextInputEditText passwordEditText;

  /**
   * Holds the TextInputLayout found with id password_editText_layout, which is passed to the
   * constructor as passwordEditTextLayout.
   */
  public final TextInputLayout passwordLayout;

  public final ContentLoadingProgressBar progressBar;

  /**
   * Filled from the registerButton argument, which is the view with id register_btn.
   */
  public final MaterialButton registerBtn;

  /**
   * The root view itself, not a looked-up child, so it is never missing.
   */
  public final ConstraintLayout contentLayout;

  public final TextView welcomeText;

  public final RadioButton womanRadioButton;

  /**
   * Called only from bind once every lookup has succeeded, so no argument is null; only the views
   * that have public fields are stored.
   */
  private FragmentRegisterBinding(ConstraintLayout rootView, TextInputEditText birthdayEditText,
      TextInputLayout birthdayEditTextLayout, Guideline bottomGuideline,
      TextInputEditText emailEditText, TextInputLayout emailEditTextLayout,
      TextInputEditText firstNameEditText, TextInputLayout firstNameEditTextLayout,
      LinearLayout genderGroup, ConstraintLayout hideableLayout, ImageView clearBirthdayImage,
      TextInputEditText lastNameEditText, TextInputLayout lastNameEditTextLayout,
      RadioButton manRadioButton, MaterialButton messageButton, TextInputEditText passwordEditText,
      TextInputLayout passwordLayout, ContentLoadingProgressBar progressBar,
      MaterialButton registerButton, ConstraintLayout contentLayout, TextView textOptional,
      TextView welcomeText, RadioButton womanRadioButton) {
    this.rootView = rootView;
    this.birthdayEditText = birthdayEditText;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.hideableLayout = hideableLayout;
    this.imageBirthdayClear = clearBirthdayImage;
    this.lastNameEditText = lastNameEditText;
    this.manRadioButton = manRadioButton;
    this.messageButton = messageButton;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.registerBtn = registerButton;
    this.contentLayout = contentLayout;
    this.welcomeText = welcomeText;
    this.womanRadioButton = womanRadioButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // from parent. The addView below attaches it only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRegisterBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in this order. If birthday_editText exists but birthday_editText_layout does
    // not, the break leaves id set to the layout's id, and the message names it even if later
    // views are also missing.
    missingId: {
      id = R.id.birthday_editText;
      // findChildViewById returns null when no descendant has this id, and that null is what
      // breaks out.
      TextInputEditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.birthday_editText_layout;
      TextInputLayout birthdayEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditTextLayout == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.email_editText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_editText_layout;
      TextInputLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.first_name_text;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.first_name_text_layout;
      TextInputLayout firstNameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.gender_group;
      LinearLayout genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.hideable_layout;
      ConstraintLayout hideableLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideableLayout == null) {
        break missingId;
      }

      id = R.id.image_birthday_clear;
      ImageView clearBirthdayImage = ViewBindings.findChildViewById(rootView, id);
      if (clearBirthdayImage == null) {
        break missingId;
      }

      id = R.id.last_name_text;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_text_layout;
      TextInputLayout lastNameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.man_radio_btn;
      RadioButton manRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (manRadioButton == null) {
        break missingId;
      }

      // findChildViewById is generic and its result is cast on assignment, so a view of another
      // class at message_textView throws ClassCastException here rather than returning null.
      id = R.id.message_textView;
      MaterialButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.password_editText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_editText_layout;
      TextInputLayout passwordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTextLayout == null) {
        break missingId;
      }

      id = R.id.progressBarRegister;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_btn;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it gets no id check. The cast throws
      // ClassCastException if the root is another type, before the remaining three lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text_optional;
      TextView textOptional = ViewBindings.findChildViewById(rootView, id);
      if (textOptional == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.woman_radio_btn;
      RadioButton womanRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (womanRadioButton == null) {
        break missingId;
      }

      // Reached only when all 21 lookups have found their views.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, birthdayEditText,
          birthdayEditTextLayout, bottomGuideline, emailEditText, emailEditTextLayout,
          firstNameEditText, firstNameEditTextLayout, genderGroup, hideableLayout,
          clearBirthdayImage, lastNameEditText, lastNameEditTextLayout, manRadioButton,
          messageButton, passwordEditText, passwordEditTextLayout, progressBar, registerButton,
          contentLayout, textOptional, welcomeText, womanRadioButton);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails immediately, so a layout missing any required view can never yield a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
