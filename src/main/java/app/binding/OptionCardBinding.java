/*
 * Holds an option card rooted in a ConstraintLayout: an inner frame, an option image and a text.
 * The card itself is the root. bind looks up frame, option_image and text_card in order and throws
 * for the first one missing. optionsCard and getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final FrameLayout frame;

    @androidx.annotation.NonNull
    public final ImageView optionImage;

    /**
     * This is the root view itself, not a separate child, because bind passes the cast root for
     * both this field and rootView.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout optionsCard;

    /**
     * Typed as AppCompatTextView, so the view with id text_card must be that class or a subclass.
     * Otherwise the generic lookup's implicit cast throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final AppCompatTextView textCard;

    private OptionCardBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull FrameLayout frame, @androidx.annotation.NonNull ImageView optionImage, @androidx.annotation.NonNull ConstraintLayout optionsCard, @androidx.annotation.NonNull AppCompatTextView textCard) {
        this.rootView = rootView;
        this.frame = frame;
        this.optionImage = optionImage;
        this.optionsCard = optionsCard;
        this.textCard = textCard;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OptionCardBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A labeled block gives one exit for every failed lookup. id always holds the id of the
        // current step, so the message names the exact child that broke out.
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.option_image;
            ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
            if (optionImage == null) {
                break missingId;
            }

            // The cast sits between the lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException after frame and option_image are found but before text_card is
            // checked.
            ConstraintLayout optionsCard = (ConstraintLayout) rootView;

            id = R.id.text_card;
            AppCompatTextView textCard = ViewBindings.findChildViewById(rootView, id);
            if (textCard == null) {
                break missingId;
            }

            return new OptionCardBinding((ConstraintLayout) rootView, frame, optionImage,
                    optionsCard, textCard);
        }
        // For example, with frame and option_image present and text_card missing, id still holds
        // the text_card id, and the message shows its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
