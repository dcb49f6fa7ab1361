package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;

public final class ChipBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final Chip rootView;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final Chip chip;

    private ChipBinding(Chip rootView,
            Chip chip) {
        this.rootView = rootView;
        this.chip = chip;
    }

    @Override
    public Chip getRoot() {
        return rootView;
    }

    /**
     * The root Chip is also exposed as chip, so both fields refer to the same view. A null root
     * throws a NullPointerException with the message "rootView".
     */
    public static ChipBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        Chip view = (Chip) rootView;

        return new ChipBinding((Chip) rootView, view);
    }
}
