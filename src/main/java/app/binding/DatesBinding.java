/*
 * Binds a LinearLayout holding one TextView found by R.id.dates_text_view; with no inflate
 * offered, callers inflate the layout themselves and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class DatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datesTextView;

  private DatesBinding(@NonNull LinearLayout rootView, @NonNull TextView datesText) {
    this.rootView = rootView;
    this.datesTextView = datesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dates_text_view;
      TextView datesText = ViewBindings.findChildViewById(rootView, id);
      if (datesText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; a missing text
      // view instead leaves the block and throws NullPointerException naming its id.
      return new DatesBinding((LinearLayout) rootView, datesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
