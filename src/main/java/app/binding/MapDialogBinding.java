/*
 * Holds the views of a map dialog rooted in a FrameLayout: a details text, an inner frame, a close
 * icon, a loading image, an open-map control and a map container. bind needs eight children in a
 * fixed order and throws naming the first one it cannot find. Several fields are filled from ids
 * whose names differ from the field names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapDialogBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final TextView details;

    @androidx.annotation.NonNull
    public final FrameLayout frame;

    /**
     * Filled from the view with id ic_close.
     */
    @androidx.annotation.NonNull
    public final ImageView closeIcon;

    @androidx.annotation.NonNull
    public final ImageView imageLoad;

    /**
     * Filled from the LinearLayout with id openMap, so the clickable control is the whole layout,
     * not the text view inside it.
     */
    @androidx.annotation.NonNull
    public final LinearLayout openMapButton;

    /**
     * Filled from the ConstraintLayout with id view. Renaming that id in the layout breaks bind.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout mapContainer;

    /**
     * The parameters are positional, and several map to fields with different names (icClose to
     * closeIcon, openMap to openMapButton, view to mapContainer). Reordering the arguments in bind
     * would silently swap views of the same type.
     */
    private MapDialogBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull TextView details, @androidx.annotation.NonNull FrameLayout frame, @androidx.annotation.NonNull ImageView icClose, @androidx.annotation.NonNull ImageView imageLoad, @androidx.annotation.NonNull ImageView imageMap, @androidx.annotation.NonNull LinearLayout openMap, @androidx.annotation.NonNull TextView textOpenMap, @androidx.annotation.NonNull ConstraintLayout view) {
        this.rootView = rootView;
        this.details = details;
        this.frame = frame;
        this.closeIcon = icClose;
        this.imageLoad = imageLoad;
        this.openMapButton = openMap;
        this.mapContainer = view;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MapDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The order of the lookups fixes which id is reported when several are missing. For
        // example, a missing details hides a missing image_map, because the first break skips
        // every later step.
        missingId: {
            id = R.id.details;
            TextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.image_load;
            ImageView imageLoad = ViewBindings.findChildViewById(rootView, id);
            if (imageLoad == null) {
                break missingId;
            }

            // image_map and text_open_map are required to exist like the others, even though no
            // field exposes them.
            id = R.id.image_map;
            ImageView imageMap = ViewBindings.findChildViewById(rootView, id);
            if (imageMap == null) {
                break missingId;
            }

            id = R.id.openMap;
            LinearLayout openMap = ViewBindings.findChildViewById(rootView, id);
            if (openMap == null) {
                break missingId;
            }

            id = R.id.text_open_map;
            TextView textOpenMap = ViewBindings.findChildViewById(rootView, id);
            if (textOpenMap == null) {
                break missingId;
            }

            id = R.id.view;
            ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all eight lookups pass, so a wrong root
            // type throws ClassCastException.
            return new MapDialogBinding((FrameLayout) rootView, details, frame, icClose, imageLoad, imageMap, openMap, textOpenMap, view);
        }
        // For example, if the first five lookups succeed and openMap is missing, id holds the
        // openMap id, and the message uses its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
