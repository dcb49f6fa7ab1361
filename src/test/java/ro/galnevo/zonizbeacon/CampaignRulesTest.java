package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Collections;

/**
 * Rules the campaign and voucher jobs rest on: the screens' initial data survives the intent
 * (parcel), and a campaign opened by Navigator starts from the campaign it names. Classes not yet
 * in the build are reached by name and skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignRulesTest {

    static final String INITIAL_DATA = "ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignInitialData";
    static final String VOUCHER_INITIAL_DATA = "ro.galnevo.zonizbeacon.presentation.voucher.VoucherInitialData";

    private static Object parcelled(Parcelable value, Class<?> type) throws Exception {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(type.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /** J17: the campaign's name and owner reach the details screen unchanged, under both spellings. */
    @Test
    public void campaignInitialDataSurvivesTheIntent() throws Exception {
        assumeTrue(AppStartTest.inBuild(INITIAL_DATA));
        Class<?> type = Class.forName(INITIAL_DATA);
        Constructor<?> constructor = null;
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterCount() == 5) {
                constructor = c;
            }
        }
        assertNotNull(constructor);
        Object noHeader = Class.forName("ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.HeaderDetails$NoData")
                .getField("INSTANCE").get(null);
        Object data = constructor.newInstance("static/poll/new-drink", "cafe-unirii", noHeader, "The new drink", null);
        Object copy = parcelled((Parcelable) data, type);
        assertEquals(data, copy);
        assertEquals("static/poll/new-drink", CampaignJobsTest.call(copy, "getCampaignId"));
        assertEquals("cafe-unirii", CampaignJobsTest.call(copy, "getOwnerId"));
    }

    /** J17: createExtraData and fromBundle agree, so the view model starts from the named campaign. */
    @Test
    public void detailsStartFromTheCampaignNavigatorNames() throws Exception {
        assumeTrue(AppStartTest.inBuild(CampaignJobsTest.DETAILS));
        Bundle extra = (Bundle) CampaignJobsTest.companion(CampaignJobsTest.DETAILS, "createExtraData",
                "static/event/jazz-evening", "pizzeria-cetate");
        Object state = CampaignJobsTest.companion(CampaignJobsTest.DETAILS, "fromBundle", parcelledBundle(extra));
        Object initialData = CampaignJobsTest.call(state, "getInitialData");
        assertEquals("static/event/jazz-evening", CampaignJobsTest.call(initialData, "getCampaignId"));
        assertEquals("pizzeria-cetate", CampaignJobsTest.call(initialData, "getOwnerId"));
        assertNull("no campaign before the repository answers", CampaignJobsTest.call(state, "getCampaign"));
    }

    private static Bundle parcelledBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            parcel.setDataPosition(0);
            return parcel.readBundle(Bundle.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /** J22: a voucher's code, campaign, owner and scratch flag reach the voucher screen unchanged. */
    @Test
    public void voucherInitialDataSurvivesTheIntent() throws Exception {
        assumeTrue(AppStartTest.inBuild(VOUCHER_INITIAL_DATA));
        Class<?> type = Class.forName(VOUCHER_INITIAL_DATA);
        Object data = type.getConstructors()[0].newInstance("WELCOME10", "static/promo/free-dessert", "pizzeria-cetate", true);
        assertEquals(data, parcelled((Parcelable) data, type));
    }

    /** J20/J21: the grid of loyalties or vouchers shows each item's title and hands the tapped item back. */
    @Test
    public void beanGridShowsTitlesAndHandsBackTheTappedItem() throws Exception {
        assumeTrue(AppStartTest.inBuild("adapter.BeanAdapter") && AppStartTest.inBuild(CampaignJobsTest.PKG + "vouchers.VoucherBeanData"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object voucherData = Class.forName(VOUCHER_INITIAL_DATA).getConstructors()[0]
                .newInstance("WELCOME10", "static/promo/free-dessert", "pizzeria-cetate", false);
        Object bean = Class.forName(CampaignJobsTest.PKG + "vouchers.VoucherBeanData").getConstructors()[0]
                .newInstance("", "Welcome: 10% off pizza", voucherData);
        Object[] tapped = new Object[1];
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> onClick = item -> {
            tapped[0] = item;
            return kotlin.Unit.INSTANCE;
        };
        androidx.recyclerview.widget.ListAdapter<?, ?> adapter = (androidx.recyclerview.widget.ListAdapter<?, ?>)
                Class.forName("adapter.BeanAdapter").getConstructors()[0].newInstance(onClick);
        CampaignJobsTest.call(adapter, "submitList", Collections.singletonList(bean));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        FrameLayout parent = new FrameLayout(activity);
        @SuppressWarnings({"rawtypes", "unchecked"})
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> raw =
                (androidx.recyclerview.widget.RecyclerView.Adapter) adapter;
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = raw.onCreateViewHolder(parent, 0);
        raw.onBindViewHolder(holder, 0);
        assertEquals(1, raw.getItemCount());
        assertEquals(true, AppStartTest.visibleTexts(holder.itemView).contains("Welcome: 10% off pizza"));
        holder.itemView.performClick();
        assertSame(bean, tapped[0]);
    }
}
