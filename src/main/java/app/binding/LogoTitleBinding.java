/*
 * Binds a LinearLayout containing a logo image and an AppCompatTextView title. bind finds the
 * logo, then the title, by id and passes them with the root to the private constructor. A missing
 * one makes it throw NullPointerException with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LogoTitleBinding implements ViewBinding {
  private final LinearLayout root;

  public final ImageView logo;

  public final AppCompatTextView title;

  private LogoTitleBinding(
      @NonNull LinearLayout root,
      @NonNull ImageView logo,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LogoTitleBinding bind(@NonNull View rootView) {
    // Holds the current lookup id for the error message.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a LinearLayout for this cast.
      return new LogoTitleBinding((LinearLayout) rootView, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
