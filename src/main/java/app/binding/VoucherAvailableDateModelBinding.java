/*
 * bind turns an already inflated validity-row root into a binding that exposes its dates text
 * view. There is no inflate, so the caller always supplies the view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binds the voucher's validity row (layout voucher_available_date_model): a LinearLayout root
 * holding the dates text.
 */
public final class VoucherAvailableDateModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datesText;

  private VoucherAvailableDateModelBinding(@NonNull LinearLayout rootView, @NonNull TextView datesText) {
    this.rootView = rootView;
    this.datesText = datesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherAvailableDateModelBinding bind(@NonNull View rootView) {
    // With only one required id, no labeled block is needed: the single null check both detects
    // and names the missing view.
    int id = R.id.dates_text;
    TextView datesText = ViewBindings.findChildViewById(rootView, id);
    if (datesText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new VoucherAvailableDateModelBinding((LinearLayout) rootView, datesText);
  }
}
