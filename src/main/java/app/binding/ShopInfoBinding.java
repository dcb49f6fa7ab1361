/*
 * Binds a shop information block: address and phone shown as material buttons, a schedule message,
 * and a button labelled by its id as show_schedule_button. bind looks up the four children in
 * order and casts the root to ConstraintLayout only after all are found. Otherwise it throws with
 * the resource name of the first id that returned null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the shop address, phone and schedule layout.
 */
public final class ShopInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds a MaterialButton despite the TextView in its name, as does phoneTextView.
     */
    public final MaterialButton addressTextView;
    public final MaterialButton phoneTextView;
    public final AppCompatTextView scheduleMessageText;
    public final MaterialButton showScheduleButton;

    private ShopInfoBinding(ConstraintLayout rootView,
                            MaterialButton addressButton,
                            MaterialButton phoneButton,
                            AppCompatTextView scheduleText,
                            MaterialButton showScheduleButton) {
        this.rootView = rootView;
        this.addressTextView = addressButton;
        this.phoneTextView = phoneButton;
        this.scheduleMessageText = scheduleText;
        this.showScheduleButton = showScheduleButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShopInfoBinding bind(View rootView) {
        // Order is address, phone, schedule text, show-schedule button; e.g. if only schedule_text
        // is absent, two lookups succeed, id ends at schedule_text and the exception names it.
        int id = R.id.address_text_view;
        MaterialButton addressButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (addressButton != null) {
            id = R.id.phone_text_view;
            MaterialButton phone_button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (phone_button != null) {
                id = R.id.schedule_text;
                AppCompatTextView scheduleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (scheduleText != null ) {
                    id = R.id.show_schedule_button;
                    MaterialButton showScheduleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (showScheduleButton != null) {
                        // Reached only when all four lookups returned non-null views.
                        return new ShopInfoBinding((ConstraintLayout) rootView,
                                addressButton, phone_button, scheduleText, showScheduleButton);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
