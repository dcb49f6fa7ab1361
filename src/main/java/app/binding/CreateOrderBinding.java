/*
 * Holds typed references to the views of the create_order_fragment layout so callers avoid
 * repeated lookups. bind walks the root's descendants one id at a time in a fixed order, turns the
 * two included panels into their own nested bindings, and constructs the object only once every
 * lookup has succeeded. The first lookup that comes back null leaves its id in the shared
 * variable, and the failure path turns that id into a resource name for the exception message.
 * inflate creates the layout and hands the new root to bind, so both entry points end in the same
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.tabs.TabLayout;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

/**
 * View binding for the create_order_fragment layout.
 */
public final class CreateOrderBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to ConstraintLayout only after all child
     * lookups pass, so a root of another type fails at that final cast.
     */
    private final ConstraintLayout rootView;

    public final MotionLayout motionLayout;

    public final MotionLayout shopMotionLayout;

    public final ContentLoadingProgressBar progressBar;
    /**
     * Nested binding built by RestaurantDetailsBinding.bind from the view found at
     * restaurant_details_view, not the view itself.
     */
    public final RestaurantDetailsBinding restaurantDetails;
    public final TabLayout tabLayout;

    public final RatioImageView imageHeader;

    public final View tabLayoutBottomBackground;
    public final AppCompatTextView title;
    /**
     * Nested binding built by LoginPanelBinding.bind from the included view found at log_in_view.
     */
    public final LoginPanelBinding logInView;
    public final EpoxyRecyclerView shopRecycler;

    public final View tabLayoutBackground;

    /**
     * Private so instances come only from bind, which checks every looked-up view for null before
     * calling it.
     */
    private CreateOrderBinding(ConstraintLayout rootView,
                               ImageFilterView backgroundTakeaway,
                               ImageFilterView backgroundTitle,
                               RatioImageView imageHeader,
                               LoginPanelBinding loginView,
                               MotionLayout motionLayout,
                               MotionLayout motionSceneShop,
                               ContentLoadingProgressBar progressBar,
                               RestaurantDetailsBinding restaurantDetails,
                               EpoxyRecyclerView shopRecycler,
                               View tabLayoutBackground,
                               View tabLayoutBottomBackground,
                               TabLayout tabLayout,
                               AppCompatTextView title) {
        this.rootView = rootView;
        this.imageHeader = imageHeader;
        this.logInView = loginView;
        this.motionLayout = motionLayout;
        this.shopMotionLayout = motionSceneShop;
        this.progressBar = progressBar;
        this.restaurantDetails = restaurantDetails;
        this.shopRecycler = shopRecycler;
        this.tabLayoutBottomBackground = tabLayoutBottomBackground;
        this.tabLayout = tabLayout;
        this.title = title;
        this.tabLayoutBackground = tabLayoutBackground;
    }

    public static CreateOrderBinding bind(View view) {
        // id is reassigned before each lookup so that, when a lookup fails, it still holds the
        // missing view's id for the message built below; the checks nest so each later lookup runs
        // only after all earlier ones succeeded.
        int id = R.id.background_takeaway;
        ImageFilterView backgroundTakeaway = ViewBindings.findChildViewById(view, id);
        if (backgroundTakeaway != null) {
            id = R.id.background_title;
            ImageFilterView backgroundTitle = ViewBindings.findChildViewById(view, id);
            if (backgroundTitle != null) {
                id = R.id.image_header;
                RatioImageView imageHeader = ViewBindings.findChildViewById(view, id);
                if (imageHeader != null) {
                    id = R.id.log_in_view;
                    View loginView = ViewBindings.findChildViewById(view, id);
                    if(loginView != null){
                        // The included login panel is bound as soon as its root view is found,
                        // before the remaining lookups run.
                        LoginPanelBinding login = LoginPanelBinding.bind(loginView);
                        id = R.id.motionLayout;
                        MotionLayout motionLayout = ViewBindings.findChildViewById(view, id);
                        if (motionLayout != null) {
                            id = R.id.motion_scene_shop;
                            MotionLayout motionSceneShop = ViewBindings.findChildViewById(view, id);
                            if (motionSceneShop != null) {
                                id = R.id.progress_bar;
                                ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    id = R.id.restaurant_details_view;
                                    View restaView = ViewBindings.findChildViewById(view, id);
                                    if(restaView != null){
                                        RestaurantDetailsBinding resto = RestaurantDetailsBinding.bind(restaView);
                                        id = R.id.shop_recycler;
                                        EpoxyRecyclerView shopRecycler = ViewBindings.findChildViewById(view, id);
                                        if (shopRecycler != null) {
                                            id = R.id.tab_layout_background;
                                            View tabLayoutBackground = (View) ViewBindings.findChildViewById(view, id);
                                            if(tabLayoutBackground != null) {
                                                id = R.id.tab_layout_bottom_background;
                                                View tabLayoutBottomBackground = ViewBindings.findChildViewById(view, id);
                                                if(tabLayoutBottomBackground != null){
                                                    id = R.id.tab_layout_recyclerview;
                                                    // The TabLayout is looked up under the
                                                    // tab_layout_recyclerview id.
                                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                    if(tabLayout != null) {
                                                        id = R.id.title;
                                                        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if(title != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null views; the root cast happens here, after
                                                            // every child check.
                                                            return new CreateOrderBinding((ConstraintLayout) view,
                                                                    backgroundTakeaway, backgroundTitle,
                                                                    imageHeader, login,
                                                                    motionLayout, motionSceneShop, progressBar, resto,
                                                                    shopRecycler, tabLayoutBackground, tabLayoutBottomBackground,
                                                                    tabLayout, title);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if progress_bar is absent, that lookup is the last assignment to id, so the
        // message ends with its full resource name; getResourceName throws its own exception if
        // the id is not a known resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * Inflates with attachToRoot false so bind receives the layout's own root rather than the
     * parent; layout parameters still come from parent when one is given, and addView attaches the
     * root only on request.
     */
    public static CreateOrderBinding inflate(LayoutInflater inflater,
                               ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ro.galnevo.discover.albaiulia.R.layout.create_order_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CreateOrderBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
