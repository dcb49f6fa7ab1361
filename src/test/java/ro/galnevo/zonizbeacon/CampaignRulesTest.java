/*
 * Checks two things the campaign and voucher screens rely on, under Robolectric so that Bundle,
 * Parcel and real views work in a JVM test. One test takes the extras CampaignDetailsActivity
 * builds, passes them through a Parcel, and reads them back into the details view state. The other
 * binds a one-item BeanAdapter into a real view holder, clicks it, and expects the bound item in
 * the callback.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import adapter.BeanAdapter;
import app.viewstate.ViewState;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherInitialData;
import ro.galnevo.zonizbeacon.presentation.vouchers.VoucherBeanData;

/**
 * Rules the campaign and voucher jobs rest on: a campaign opened by Navigator starts from the
 * campaign it names, and the grid of loyalties or vouchers hands back the tapped item.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignRulesTest {

    /** createExtraData and fromBundle agree, so the view model starts from the named campaign. */
    @Test
    public void detailsStartFromTheCampaignNavigatorNames() {
        // The first argument must come back as the campaign id and the second as the owner id, as
        // the asserts below check.
        Bundle extra = CampaignDetailsActivity.Companion.createExtraData("static/event/jazz-evening", "pizzeria-cetate");
        // The test reads a copy made by parcelledBundle rather than the same Bundle object, so it
        // fails if any extra cannot be written to a Parcel and read back.
        ViewState.CampaignDetailsViewState state = CampaignDetailsActivity.Companion.fromBundle(parcelledBundle(extra));
        assertEquals("static/event/jazz-evening", state.getInitialData().getCampaignId());
        assertEquals("pizzeria-cetate", state.getInitialData().getOwnerId());
        assertNull("no campaign before the repository answers", state.getCampaign());
    }

    /**
     * Marshals a Bundle and unmarshals a copy, as happens when extras cross an Intent.
     * setDataPosition(0) rewinds first, because writing leaves the position at the end. The class
     * loader lets parcelable values inside be rebuilt. recycle runs in finally, so the Parcel goes
     * back to the pool even when a read throws.
     */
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

    /** The grid of loyalties or vouchers shows each item's title and hands the tapped item back. */
    @Test
    public void beanGridShowsTitlesAndHandsBackTheTappedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoucherBeanData bean = new VoucherBeanData("", "Welcome: 10% off pizza",
                new VoucherInitialData("WELCOME10", "static/promo/free-dessert", "pizzeria-cetate", false));
        // A one-slot array is used because a lambda can only write into an effectively final
        // holder. It stays null unless the click callback runs.
        Object[] tapped = new Object[1];
        BeanAdapter<VoucherBeanData> adapter = new BeanAdapter<>(item -> {
            tapped[0] = item;
            // The callback is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        adapter.submitList(Collections.singletonList(bean));
        // Drains the main looper so that any work submitList posted has run before the count and
        // the bind read the list.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        BeanAdapter.BeanViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertTrue(AppStartTest.visibleTexts(holder.itemView).contains("Welcome: 10% off pizza"));
        // performClick runs the listener set in onBindViewHolder. That listener must pass back the
        // very instance submitted, not an equal copy, for assertSame to hold.
        holder.itemView.performClick();
        assertSame(bean, tapped[0]);
    }
}
