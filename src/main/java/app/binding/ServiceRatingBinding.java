/*
 * Binds a ConstraintLayout root that has nine required child ids: three ConstraintLayout groups,
 * three text views and three image views. The three groups are exposed as final fields. bind
 * checks the ids in a fixed order and throws a NullPointerException naming the first one absent.
 * The root itself is cast only when the result is built. There is no inflate method, so callers
 * supply a tree built elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;

public final class ServiceRatingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final ConstraintLayout rootView;

    /**
     * Private; it takes all nine views bind found and keeps the three ConstraintLayout groups in
     * final fields set once here.
     */
    private ServiceRatingBinding(ConstraintLayout rootView,
            ConstraintLayout excellentService,
            TextView excellentServicePercent,
            ConstraintLayout goodService,
            TextView goodServicePercent,
            ImageView icExcellentService,
            ImageView icGoodService,
            ConstraintLayout veryGoodService,
            TextView veryGoodServicePercent,
            ImageView veryIcGoodService) {
        this.rootView = rootView;
        this.excellentService = excellentService;
        this.goodService = goodService;
        this.veryGoodService = veryGoodService;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout excellentService;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout goodService;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final ConstraintLayout veryGoodService;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ServiceRatingBinding bind(View rootView) {
        int id;
        // The labeled block sends any failed check straight to the throw after it, and id still
        // holds the value of the failed lookup.
        missingId:
        {
            // The order is excellent_service, excellent_service_percent, good_service,
            // good_service_percent, ic_excellent_service, ic_good_service, then the three very_
            // ids. The first null ends the search.
            id = R.id.excellent_service;
            ConstraintLayout excellentService = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (excellentService == null) {
                break missingId;
            }

            id = R.id.excellent_service_percent;
            TextView excellentServicePercent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (excellentServicePercent == null) {
                break missingId;
            }

            id = R.id.good_service;
            ConstraintLayout goodService = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goodService == null) {
                break missingId;
            }

            id = R.id.good_service_percent;
            TextView goodServicePercent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goodServicePercent == null) {
                break missingId;
            }

            // Example: with the first five ids present but ic_good_service absent, the block
            // breaks at the sixth lookup with id = R.id.ic_good_service, and the last three ids
            // are never checked.
            id = R.id.ic_excellent_service;
            ImageView icExcellentService = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icExcellentService == null) {
                break missingId;
            }

            id = R.id.ic_good_service;
            ImageView icGoodService = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icGoodService == null) {
                break missingId;
            }

            id = R.id.very_good_service;
            ConstraintLayout veryGoodService = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (veryGoodService == null) {
                break missingId;
            }

            id = R.id.very_good_service_percent;
            TextView veryGoodServicePercent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (veryGoodServicePercent == null) {
                break missingId;
            }

            id = R.id.very_ic_good_service;
            ImageView veryIcGoodService = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (veryIcGoodService == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only here, after all nine lookups, so a root of
            // another type throws ClassCastException only once every child has been found.
            return new ServiceRatingBinding((ConstraintLayout) rootView, excellentService, excellentServicePercent, goodService, goodServicePercent, icExcellentService, icGoodService, veryGoodService, veryGoodServicePercent, veryIcGoodService);
        }
        // getResourceName converts the failing integer id into its full resource name. For
        // instance, an absent very_good_service_percent gives a message ending with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
