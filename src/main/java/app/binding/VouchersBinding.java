/*
 * Gives typed access to the fragment_vouchers layout: a CoordinatorLayout with an app bar, a
 * collapsing toolbar, a tab strip, a toolbar, a voucher list, a no_vouchers_text label and an
 * included login panel. inflate creates the layout detached and passes its root to bind. bind
 * requires eight ids in a fixed order and builds the nested login binding as soon as its view is
 * found. It throws with the first missing id's resource name, and the root is cast only once every
 * lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the fragment_vouchers layout.
 */
public final class VouchersBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Found under the collapsing_layout id.
     */
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Nested binding produced by LoginPanelBinding.bind from the view at log_in_view, not the view
     * itself.
     */
    public final LoginPanelBinding logInView;
    public final TextView noVouchersText;
    public final TabLayout tab;
    public final Toolbar toolbar;
    public final RecyclerView vouchersCollection;

    /**
     * Private so instances come only from bind, after all eight lookups succeeded.
     */
    private VouchersBinding(CoordinatorLayout rootView, AppBarLayout appbar,
                             CardView appBarLayout,
                            CollapsingToolbarLayout collapsingToolbar,
                            LoginPanelBinding loginView, TextView noVouchersText,
                            TabLayout tab,
                            Toolbar toolbar, RecyclerView vouchersCollection) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.logInView = loginView;
        this.noVouchersText = noVouchersText;
        this.tab = tab;
        this.toolbar = toolbar;
        this.vouchersCollection = vouchersCollection;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static VouchersBinding bind(View rootView) {
        // Each lookup overwrites id first; e.g. with the app bar, card and collapsing layout
        // present but log_in_view missing, id is left at log_in_view and the message names it.
        int id = R.id.appbar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.appbar_layout;
            // The appbar_layout id resolves to a CardView here, separate from the AppBarLayout
            // found at appbar.
            CardView appLayout = ViewBindings.findChildViewById(rootView, id);
            if(appLayout != null) {
                id = R.id.collapsing_layout;
                CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
                if (collapsingLayout != null) {
                    id = R.id.log_in_view;
                    View loginView = (View) ViewBindings.findChildViewById(rootView, id);
                    if(loginView != null) {
                        // The login panel is bound before no_vouchers_text and the later ids are
                        // checked.
                        LoginPanelBinding logi = LoginPanelBinding.bind(loginView);
                        id = R.id.no_vouchers_text;
                        TextView noVouchers = ViewBindings.findChildViewById(rootView, id);
                        if (noVouchers != null) {
                            id = R.id.tab;
                            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
                            if (tab != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.vouchers_collection;
                                    RecyclerView vouchersCollection = ViewBindings.findChildViewById(rootView, id);
                                    if (vouchersCollection != null) {
                                        // The CoordinatorLayout cast runs only here, after every
                                        // child lookup has passed.
                                        return new VouchersBinding((CoordinatorLayout) rootView,
                                                appBar, appLayout,
                                                collapsingLayout, logi, noVouchers, tab, toolbar,
                                                vouchersCollection);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full name for the message; it throws its
        // own exception if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * attachToRoot stays false so bind receives the CoordinatorLayout root itself; the parent,
     * when given, still supplies layout parameters, and addView attaches the root only on request.
     */
    public static VouchersBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ro.galnevo.discover.albaiulia.R.layout.fragment_vouchers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return VouchersBinding.bind(root);
    }
}
