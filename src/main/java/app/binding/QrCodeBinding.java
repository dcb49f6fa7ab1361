/*
 * Binds a LinearLayout root holding a click_here_btn button and a qr_image view, and exposes both
 * as final fields alongside the root. bind throws a NullPointerException naming the first of the
 * two ids it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class QrCodeBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final LinearLayout rootView;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final MaterialButton clickHereButton;

    private QrCodeBinding(LinearLayout rootView,
            LinearLayout rootBinding,
            MaterialButton clickHereButton,
            ImageView qrImage) {
        this.rootView = rootView;
        this.clickHereButton = clickHereButton;
        this.qrImage = qrImage;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ImageView qrImage;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QrCodeBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view message.
            LinearLayout rootBinding = (LinearLayout) rootView;
            id = R.id.click_here_btn;
            MaterialButton clickHereButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clickHereButton == null) {
                break missingId;
            }

            // If click_here_btn is absent, the break skips this lookup entirely, so the message
            // names click_here_btn even when qr_image is absent too.
            id = R.id.qr_image;
            ImageView qrImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            return new QrCodeBinding((LinearLayout) rootView, rootBinding, clickHereButton, qrImage);
        }
        // Reached only via a break. getResourceName turns the failing integer id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
