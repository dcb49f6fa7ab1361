/*
 * Describes the activity-level dependency component: Hilt's ActivityComponent, entry points that
 * let Hilt get a default ViewModel factory and build fragment components from it, and one injector
 * interface per activity.
 */
package app.di;

import app.di2.FragmentFactoryProvider;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import ro.galnevo.zonizbeacon.presentation.basicActivity.BasicActivityInjector;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivityComponent;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivityComponent;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursInjector;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityInjector;
import ro.galnevo.zonizbeacon.presentation.main.MainActivityInjector;
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryActivityInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivityInjector;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivityInjector;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivityComponent;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The class declares no members; each listed interface contributes its own abstract methods.
 * Because the class is abstract, a concrete subclass must implement every one of them, so adding
 * an activity injector here adds a method that subclass has to supply.
 */
public abstract class BaseActivityBindings implements
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        FragmentFactoryProvider,
        BasicActivityInjector,
        CampaignDetailsActivityComponent,
        MapViewActivityComponent,
        GuidedToursInjector,
        RegisterActivityInjector,
        MainActivityInjector,
        CampaignCategoryActivityInjector,
        ReservationActivityInjector,
        RestaurantActivityInjector,
        ShopActivityComponent,
        VoucherActivityInjector {
}
