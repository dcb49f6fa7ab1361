/*
 * Gives typed access to the toolbar and zoomable image of the activity_image_details layout. The
 * one-argument inflate delegates with no parent, the three-argument inflate builds the layout and
 * passes its root to bind, and bind checks the toolbar and then the image. If either lookup fails,
 * bind throws with the missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.zoom.ZoomImageView;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the activity_image_details layout.
 */
public final class ImageDetailsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final ZoomImageView zoomingImage;

    private ImageDetailsBinding(ConstraintLayout rootView, Toolbar toolbar, ZoomImageView zoomingImage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.zoomingImage = zoomingImage;
    }

    /**
     * The toolbar is looked up first, so when both views are missing the message names the
     * toolbar's id.
     */
    public static ImageDetailsBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if(toolbar != null) {
            id = R.id.zooming_image;
            ZoomImageView zoom = (ZoomImageView) ViewBindings.findChildViewById(rootView, id);
            if(zoom != null) {
                // The ConstraintLayout cast is applied only after both lookups succeed.
                return new ImageDetailsBinding((ConstraintLayout) rootView, toolbar, zoom );
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout parameters from the XML are not applied, and the view
     * is not attached anywhere.
     */
    public static ImageDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    public static ImageDetailsBinding inflate(LayoutInflater inflater,
                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the layout root that bind
        // expects; attachment, if asked for, is done by addView afterwards.
        View root = inflater.inflate(ro.galnevo.discover.albaiulia.R.layout.activity_image_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageDetailsBinding.bind(root);
    }
}
