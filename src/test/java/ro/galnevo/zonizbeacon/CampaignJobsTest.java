/*
 * Drives the app's campaign, loyalty, voucher and helper screens under Robolectric against one
 * BackendStub server, which is started once for the class and handed to AppStartTest before any
 * screen opens. Each test builds a screen through an ActivityController kept in a shared field,
 * then either idles the paused main looper or polls AppStartTest.idleUntil until the view model
 * state, the views, a dialog or a toast shows the expected outcome. Small helpers find added
 * dialog fragments by tag, press their buttons, fill the code prompt, answer the image picker and
 * read loyalty balances and voucher counts from the state. The @After method tears down whichever
 * screen the field holds, so a test that opens a second screen destroys the first one itself.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.showsText;
import static ro.galnevo.zonizbeacon.AppStartTest.syncUserData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.viewstate.ViewState;
import com.galnevo.zoniz.data.Tag;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.DecoderActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.ImageDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.VideoActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.WebViewActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignModelData;
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryActivity;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivity;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivity;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherFragmentViewModel;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragment;
import stubserver.BackendStub;

/**
 * Jobs of campaign details, campaign category, the helper activities, loyalties and
 * vouchers against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CampaignJobsTest {

    /**
     * Shared by every test in the class; set by startBackend and read for its base address when
     * building image and share-link expectations.
     */
    private static BackendStub backend;
    /**
     * The screen under test, torn down after each test; tests that open a screen assign it here so
     * closeScreen can reach it.
     */
    private ActivityController<? extends Activity> controller;

    /**
     * Runs once before all tests, so every test talks to the same server and seed data, and the
     * app is pointed at it before any activity is built.
     */
    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
    }

    /**
     * The null check covers a failed start in startBackend, where there is no server to stop.
     */
    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Takes the screen through pause, stop and destroy and clears the field, so no activity or its
     * observers carry over into the next test.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * Pending fragment transactions are run first, because a dialog committed by show() is not yet
     * findable by its tag until they run.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Yields null unless the tag names a DialogFragment that is currently added, so callers
        // can poll it inside idleUntil without a cast failing.
        return fragment instanceof DialogFragment && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    /**
     * Asserts the button exists in the dialog's view, clicks it and idles the main looper; under
     * PAUSED looper mode the click's posted work would otherwise stay queued.
     */
    private static void press(DialogFragment dialog, int buttonId) {
        View button = dialog.requireView().findViewById(buttonId);
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The campaign details screen as Navigator opens it: "extra_data" from createExtraData. */
    private CampaignDetailsActivity openCampaign(String name, String owner) {
        // The bundle from createExtraData is wrapped under the "extra_data" key; setup() then runs
        // create, start and resume, and the controller is kept for closeScreen.
        Bundle extra = CampaignDetailsActivity.Companion.createExtraData(name, owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailsActivity.class)
                .putExtra("extra_data", extra);
        controller = Robolectric.buildActivity(CampaignDetailsActivity.class, intent).setup();
        return (CampaignDetailsActivity) controller.get();
    }

    /** The signed-in user's coffee card, its loyalty loaded. */
    private CampaignDetailsActivity openCoffeeCard() throws Exception {
        // The user is signed in and their data synced before the screen opens, so the campaign can
        // load this user's card.
        AppStartTest.signIn();
        syncUserData();
        CampaignDetailsActivity activity = openCampaign("static/loyalty/coffee-card", "cafe-unirii");
        // Waits until the state carries this campaign's loyalty, so callers read a balance that
        // belongs to the coffee card and not to an earlier or missing card.
        assertTrue(AppStartTest.idleUntil(() -> loyaltyLoaded(activity, "static/loyalty/coffee-card"), 20_000));
        return activity;
    }

    /**
     * The LiveData's current value, which is null until the view model has posted its first state;
     * the helpers below guard for that.
     */
    private static ViewState.CampaignDetailsViewState state(CampaignDetailsActivity activity) {
        return activity.getViewModel().getState().getValue();
    }

    /**
     * Same lookup for the voucher details screen, whose state type differs, hence the overload.
     */
    private static ViewState.VoucherDetailsViewState state(VoucherActivity activity) {
        return activity.getViewModel().getState().getValue();
    }

    /**
     * Null while no state exists or the campaign has not loaded yet; awaitCampaign polls this.
     */
    private static Object campaignOf(CampaignDetailsActivity activity) {
        return state(activity) == null ? null : state(activity).getCampaign();
    }

    /**
     * Counts 0 when there is no state yet, so a poll for one voucher does not throw before the
     * first state arrives.
     */
    private static int vouchersOf(CampaignDetailsActivity activity) {
        return state(activity) == null ? 0 : state(activity).getVouchers().size();
    }

    /** Whether the screen shows the user's card of this campaign (its balance is then known). */
    private static boolean loyaltyLoaded(CampaignDetailsActivity activity, String campaign) {
        // Compares the loyalty's name with the campaign string so a card for another campaign does
        // not count as loaded.
        ViewState.CampaignDetailsViewState state = state(activity);
        return state != null && state.getCampaign() != null && state.getLoyalty() != null
                && campaign.equals(state.getLoyalty().getName());
    }

    private static int loyaltyBalance(CampaignDetailsActivity activity) {
        // Returns -1 when there is no state or no loyalty, otherwise the card's balance.
        return state(activity) == null || state(activity).getLoyalty() == null ? -1 : state(activity).getLoyalty().getBalance();
    }

    /** An event's page shows its title, loaded from the backend. */
    @Test
    public void eventDetailsShowTheCampaign() throws Exception {
        // Either language of the title is accepted, since the shown text depends on the device
        // locale.
        CampaignDetailsActivity activity = openCampaign("static/event/jazz-evening", "pizzeria-cetate");
        assertTrue(AppStartTest.idleUntil(() -> showsText(activity, "Seară de jazz", "Jazz evening"), 20_000));
    }

    /**
     * Entering a promotion that asks for a code (after its voucher hint) sends the code typed in and
     * gives a voucher, which the screen then offers; entering again is refused with the screen's message.
     */
    @Test
    public void enteringAPromotionGivesAVoucher() throws Exception {
        // Entry needs a signed-in user; without it the screen asks for a login, as
        // enteringWhileLoggedOutAsksToLogIn shows.
        AppStartTest.signIn();
        CampaignDetailsActivity activity = openCampaign("static/promo/vip-lemonade", "pizzeria-cetate");
        awaitCampaign(activity);
        tapEnter(activity);
        answerCode("VIP2027");
        // One voucher in the state proves the code was accepted; the voucher view and the
        // "success" dialog are then checked on the same screen.
        assertTrue(AppStartTest.idleUntil(() -> vouchersOf(activity) == 1, 20_000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.campaign_voucher).getVisibility());
        assertNotNull("the success message is shown", dialog(activity, "success"));

        // A second entry with the same code must end in the "error" dialog whose texts include the
        // screen's already-entered string.
        tapEnter(activity);
        answerCode("VIP2027");
        String entered = activity.getString(R.string.details_error_already_entered);
        assertTrue(AppStartTest.idleUntil(() -> dialog(activity, "error") != null
                && AppStartTest.visibleTexts(dialog(activity, "error").requireView()).contains(entered), 20_000));
    }

    /** Taps "enter", past the voucher hint when the screen shows it. */
    private static void tapEnter(CampaignDetailsActivity activity) {
        // The click may first show the "voucher_hint" dialog; it is pressed only when present, so
        // this works for promotions with and without the hint.
        activity.findViewById(R.id.enter_campaign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment hint = dialog(activity, "voucher_hint");
        if (hint != null) {
            press(hint, R.id.ok);
        }
    }

    /** Types the code into the code prompt that the screen shows, and enters. */
    private static void answerCode(String code) throws Exception {
        // Waits until the latest dialog is a showing AlertDialog, because the prompt appears only
        // after the screen has handled the click.
        assertTrue("the promotion asks for its code", AppStartTest.idleUntil(() ->
                org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10_000));
        // The code field is the first child of the dialog's custom view container; the text is set
        // there and the positive button clicked, then the looper idled so the entry is sent.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) prompt.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(code);
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** A poll vote is sent with the chosen option; the results, counted with it, replace the options. */
    @Test
    public void votingInAPollShowsTheResults() throws Exception {
        // The vote is made by a signed-in user; the totals are read before voting so the expected
        // count can be derived.
        AppStartTest.signIn();
        CampaignDetailsActivity activity = openCampaign("static/poll/favorite-monument", "muzeul-unirii");
        awaitCampaign(activity);
        // Total votes before voting; for example 10 here means the results model must carry 11
        // after this vote.
        int votes = state(activity).getCampaign().getDetails().getPollInfo().getTotalVotes();
        // The first option is chosen on the epoxy controller and the entry started directly,
        // without the enter button's click path.
        activity.getController().setSelectedOption(0);
        activity.enterCampaignFor(state(activity).getCampaign());
        assertTrue(AppStartTest.idleUntil(() -> dialog(activity, "success") != null, 20_000));
        // The results are found by equality with a PollVotesModel built from votes + 1 and true,
        // so the state must hold a model with exactly those values.
        assertTrue("the results count the vote", AppStartTest.idleUntil(() -> state(activity).getCampaignModels()
                .contains(new CampaignModelData.PollVotesModel(votes + 1, true)), 20_000));
        // Walks every row of the details list and checks only those whose vote count view exists
        // and is visible.
        android.view.ViewGroup rows = activity.findViewById(R.id.campaign_details_epoxy);
        int counts = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView count = rows.getChildAt(i).findViewById(R.id.optionVotes);
            if (count != null && count.getVisibility() == View.VISIBLE) {
                counts++;
                // Each visible count's text colour against its ColorDrawable background must reach
                // a contrast ratio of at least 4.5 to 1; a background of any other drawable type
                // would fail the cast.
                assertTrue("each option's count is readable on its background", androidx.core.graphics.ColorUtils.calculateContrast(
                        count.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) count.getBackground()).getColor()) >= 4.5);
            }
        }
        // More than one visible count means the other options show their totals too, not only the
        // chosen one.
        assertTrue("the chosen and the other options show their counts", counts > 1);
    }

    /** A loyalty stamp read from a QR code adds to the card's balance. */
    @Test
    public void aLoyaltyStampFromAQrCodeAddsPoints() throws Exception {
        CampaignDetailsActivity activity = openCoffeeCard();
        int before = loyaltyBalance(activity);
        // On a loyalty card the enter button starts the QR decoder for a result instead of
        // entering directly.
        activity.findViewById(R.id.enter_campaign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DecoderActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is returned with the "qrcode" extra, the same key DecoderActivity sets
        // in decoderReturnsTheCodeItRead.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrcode", "CAFE-STAMP-0001"));
        // Math.max treats a -1 balance as 0: a card at -1 must reach 1, one at 3 must reach 4.
        assertTrue(AppStartTest.idleUntil(() -> loyaltyBalance(activity) == Math.max(before, 0) + 1, 20_000));
    }

    /** A loyalty stamp read from an NFC tag (its text record) adds to the card's balance. */
    @Test
    public void aLoyaltyStampFromAnNfcTagAddsPoints() throws Exception {
        CampaignDetailsActivity activity = openCoffeeCard();
        int before = loyaltyBalance(activity);
        // A single text record in an NDEF message, delivered as the Parcelable array NfcAdapter
        // puts in EXTRA_NDEF_MESSAGES.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "04a1b2c3d4e5f6"));
        Intent nfc = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
        // newIntent hands the NFC intent to the running activity's onNewIntent, as a tag read
        // while the screen is open would arrive.
        controller.newIntent(nfc);
        assertTrue(AppStartTest.idleUntil(() -> loyaltyBalance(activity) == Math.max(before, 0) + 1, 20_000));
    }

    /** A blank NFC tag (one empty record) read on the card's screen adds nothing, and the screen stays. */
    @Test
    public void aBlankNfcTagAddsNothing() throws Exception {
        CampaignDetailsActivity activity = openCoffeeCard();
        int before = loyaltyBalance(activity);
        // An empty-typed record with null type, id and payload, so the tag carries no text to
        // read.
        NdefMessage blank = new NdefMessage(new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{blank}));
        // One idle is enough here because nothing is expected to reach the backend; the balance
        // must equal the value read before and the screen must stay open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, loyaltyBalance(activity));
        assertTrue(!activity.isFinishing());
    }

    /** The prize dialog opens when an NFC stamp completes the card; its button gets the prize's voucher. */
    @Test
    public void anNfcStampThatCompletesTheCardOffersThePrize() throws Exception {
        // The seed account holds 5 stamps on this card, so one more stamp reaches the 6-point
        // prize and should open the "prize" dialog.
        AppStartTest.signIn();
        syncUserData();
        CampaignDetailsActivity activity = openCampaign("static/loyalty/pizza-club", "pizzeria-cetate");
        assertTrue(AppStartTest.idleUntil(() -> loyaltyLoaded(activity, "static/loyalty/pizza-club"), 20_000));
        assertEquals("one stamp short of the 6-point prize", 5, loyaltyBalance(activity));
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "04b7c8d9e0f1a2"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message}));
        assertTrue(AppStartTest.idleUntil(() -> dialog(activity, "prize") != null, 20_000));
        // The prize dialog's ok button asks for the prize; one voucher in the state shows it was
        // granted.
        press(dialog(activity, "prize"), R.id.ok);
        assertTrue(AppStartTest.idleUntil(() -> vouchersOf(activity) == 1, 20_000));
    }

    /**
     * Polls until the campaign is in the state, so the tests can read its details or click enter
     * against a loaded campaign.
     */
    private static void awaitCampaign(CampaignDetailsActivity activity) throws Exception {
        assertTrue(AppStartTest.idleUntil(() -> campaignOf(activity) != null, 20_000));
    }

    /** Answers the screen's image picker with a photo from the phone's gallery (a content: uri). */
    private static void pickPhoto(FragmentActivity activity) throws Exception {
        // The picker is started for a result only after the screen handles the click, so the test
        // waits for it before taking it off the queue.
        assertTrue(AppStartTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 20_000));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A content: uri from the media store, which the shadow content resolver serves with the
        // four registered bytes when the screen opens it.
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/42");
        shadowOf(activity.getContentResolver()).registerInputStream(photo,
                new java.io.ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        // The picked uri is returned as the result's data, the way ACTION_GET_CONTENT answers.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Takes one started activity off the queue after the result, so a caller's next peek sees
        // an activity started later, such as the share chooser.
        shadowOf(activity).getNextStartedActivity();
    }

    /** A promotion that asks for a photo has one picked, uploads it and enters with it, giving a voucher. */
    @Test
    public void enteringWithAPhotoUploadsItAndGivesAVoucher() throws Exception {
        // Signed in, since the entry with the photo must be accepted to yield a voucher.
        AppStartTest.signIn();
        CampaignDetailsActivity activity = openCampaign("static/promo/photo-contest", "muzeul-unirii");
        awaitCampaign(activity);
        tapEnter(activity);
        pickPhoto(activity);
        // The stand-in gives the voucher only to an entry that carries the uploaded picture.
        assertTrue(AppStartTest.idleUntil(() -> vouchersOf(activity) == 1, 20_000));
    }

    /** Sharing uploads the picked photo and hands its link, with the campaign's hashtag, to the share sheet. */
    @Test
    public void sharingUploadsThePhotoAndOpensTheShareSheet() throws Exception {
        // The share button must be visible on this campaign before it is clicked.
        AppStartTest.signIn();
        CampaignDetailsActivity activity = openCampaign("static/promo/photo-contest", "muzeul-unirii");
        awaitCampaign(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_campaign).getVisibility());
        activity.findViewById(R.id.share_campaign).performClick();
        pickPhoto(activity);
        // The chooser is started only after the upload finishes, so the test waits for it.
        assertTrue(AppStartTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20_000));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT; the text of that ACTION_SEND
        // intent carries the link and hashtag.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link must start with the backend's base address followed by "files/", showing the
        // shared text uses the uploaded file's address, and must end with the hashtag.
        assertTrue(text, text.startsWith(backend.baseUrl() + "files/") && text.endsWith(" #AlbaIulia"));
    }

    /** The category screen lists the tag's campaigns and pins the tag from its menu. */
    @Test
    public void categoryListsTheTagsCampaignsAndPinsIt() throws Exception {
        // The campaigns reach the local database through a location fix, as on the app's start.
        AppStartTest.syncAtSeedLocation(RuntimeEnvironment.getApplication());
        // The tag's first argument is its key, stored when pinned, and its second is its title,
        // shown in the action bar.
        Bundle init = CampaignCategoryActivity.Companion.createCategoryInit(new Tag("culture", "Culture", 0), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignCategoryActivity.class)
                .putExtra("category_init", init);
        // visible() attaches the window, so the list can lay out its rows and the action bar and
        // menu exist.
        controller = Robolectric.buildActivity(CampaignCategoryActivity.class, intent).setup().visible();
        CampaignCategoryActivity activity = (CampaignCategoryActivity) controller.get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycle_categories);
        // The adapter is set and filled asynchronously, so both are polled before the title is
        // checked.
        assertTrue(AppStartTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20_000));
        assertEquals("titled by its tag", "Culture", activity.getSupportActionBar().getTitle());

        // Pinning is confirmed by a toast at once, but the stored set of pinned tags is written
        // later, so it is polled.
        shadowOf(activity).clickMenuItem(R.id.action_pin_category);
        assertEquals(activity.getString(R.string.category_pin_button), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.prefs.UserPreferences userPreferences = AppStartTest.fromGraph("userPreferences");
        assertTrue(AppStartTest.idleUntil(() -> userPreferences.getPinnedTags().contains("culture"), 10_000));
    }

    /** The QR decoder hands the code it read back to its caller. */
    @Test
    public void decoderReturnsTheCodeItRead() throws Exception {
        // A device with a back camera, as QRCodeReaderView needs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // A back-facing camera is registered at index 0, so the decoder finds a camera when it is
        // set up.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        controller = Robolectric.buildActivity(DecoderActivity.class).setup();
        DecoderActivity activity = (DecoderActivity) controller.get();
        // The read callback is called directly with no points; the activity must finish with
        // RESULT_OK and the code under the "qrcode" extra.
        activity.onQRCodeRead("TABLE-7", new PointF[0]);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TABLE-7", shadowOf(activity).getResultIntent().getStringExtra("qrcode"));
    }

    /** The video screen starts the player for the video it is given. */
    @Test
    public void videoScreenShowsThePlayer() throws Exception {
        // The video identifier is passed under the "urlVideo" key; only the player view's
        // visibility is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("urlVideo", "dQw4w9WgXcQ");
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.youtube_player_view).getVisibility());
    }

    /** The image screen shows the picture it is given, full screen. */
    @Test
    public void imageScreenShowsThePicture() throws Exception {
        // The picture's address points at the backend's img path, built from its base address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("imageExtraUrl", backend.baseUrl() + "img/tiramisu.png");
        controller = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup();
        Activity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zooming_image).getVisibility());
    }

    /** The web page screen loads its address with JavaScript on. */
    @Test
    public void webScreenLoadsThePage() throws Exception {
        // A maps search address with a latitude and longitude query, given under the "url" key.
        String url = "https://www.google.com/maps/search/?api=1&query=46.068,23.57";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // The WebView is the first child of the content frame, so the screen sets it directly as
        // its content view.
        WebView web = (WebView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** A page that asks for the location gets it only once the user allows it. */
    @Test
    public void webScreenAsksBeforeSharingTheLocation() throws Exception {
        // Same screen setup as webScreenLoadsThePage; here the chrome client's location prompt is
        // exercised.
        String url = "https://www.google.com/maps/search/?api=1&query=46.068,23.57";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = (WebView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // A one-slot array lets the callback lambda record the answer, since a captured local must
        // be effectively final; null means no answer yet.
        Boolean[] allowed = new Boolean[1];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.google.com",
                (origin, allow, retain) -> allowed[0] = allow);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, null shows that asking alone grants nothing; only the dialog's positive
        // button may answer.
        assertEquals("nothing is granted before the user answers", null, allowed[0]);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof androidx.appcompat.app.AlertDialog && prompt.isShowing());
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, allowed[0]);
    }

    /** The map screen holds the map fragment for the coordinates it is given. */
    @Test
    public void mapScreenHoldsTheMap() throws Exception {
        // The coordinates are sent as a serializable ArrayList of latitude then longitude under
        // "mapview".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
                .putExtra("mapview", new ArrayList<>(Arrays.asList(46.068, 23.57)));
        controller = Robolectric.buildActivity(MapViewActivity.class, intent).setup();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map));
    }

    /** The loyalties screen asks a logged-out user to log in. */
    @Test
    public void loyaltiesAskALoggedOutUserToLogIn() throws Exception {
        // The basic activity picks its fragment from "fragment_key"; "loyalty_key" opens the
        // loyalties list with no signed-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "loyalty_key");
        controller = Robolectric.buildActivity(ZonizBasicActivity.class, intent).setup();
        Activity activity = controller.get();
        // The login button is found anew on each poll, since the fragment may add it after setup.
        assertTrue(AppStartTest.idleUntil(() -> {
            View login = activity.findViewById(R.id.login_btn);
            return login != null && login.isShown();
        }, 10_000));
    }

    /** The vouchers list shows the seed account's active voucher. */
    @Test
    public void vouchersListShowsTheActiveVoucher() throws Exception {
        // Signed in and synced so the seed account's vouchers reach the list.
        AppStartTest.signIn();
        syncUserData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "vouchers_key");
        controller = Robolectric.buildActivity(ZonizBasicActivity.class, intent).setup();
        Activity activity = controller.get();
        // Any of the texts counts, covering the category, the discount and either language of the
        // voucher's name.
        assertTrue(AppStartTest.idleUntil(() -> showsText(activity, "Pizza", "-10%", "Bun venit", "Welcome"), 20_000));
    }

    /** Vouchers opened for one owner's campaign list only that campaign's vouchers. */
    @Test
    public void vouchersListOfOneCampaignShowsOnlyItsVouchers() throws Exception {
        AppStartTest.signIn();
        syncUserData();
        // Navigator starts the vouchers screen from the application context; the intent it starts
        // is taken from the shadow application and used to build the screen.
        new ro.galnevo.zonizbeacon.util.Navigator(RuntimeEnvironment.getApplication(), AppStartTest.fromGraph("zonizRepository"))
                .startVouchers("cafe-unirii", "static/poll/new-drink");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(ZonizBasicActivity.class, intent).setup();
        androidx.recyclerview.widget.RecyclerView rows = controller.get().findViewById(R.id.vouchers_collection);
        assertTrue(AppStartTest.idleUntil(() -> rows.getAdapter().getItemCount() > 0, 20_000));
        // Exactly one row shows that the list is filtered to the one campaign, and its name shows
        // in either language.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(showsText(controller.get(), "Scratch and win", "Răzuiți și câștigați"));
    }

    /** A voucher opened from the vouchers list loads from the backend and is collected with its PIN. */
    @Test
    public void voucherDetailsLoadAndCollectWithThePin() throws Exception {
        // The voucher screen is reached the way a user gets there: the list opens, its first row
        // is clicked, and the intent that starts is reused.
        AppStartTest.signIn();
        syncUserData();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "vouchers_key");
        // Kept in a local controller, not the shared field, because the test destroys it itself
        // before the voucher screen is built.
        ActivityController<? extends Activity> vouchers = Robolectric.buildActivity(ZonizBasicActivity.class, list).setup();
        androidx.recyclerview.widget.RecyclerView rows = vouchers.get().findViewById(R.id.vouchers_collection);
        assertTrue(AppStartTest.idleUntil(() -> rows.getChildCount() > 0, 20_000));
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(vouchers.get()).getNextStartedActivity();
        assertEquals(VoucherActivity.class.getName(), intent.getComponent().getClassName());
        vouchers.pause().stop().destroy();
        controller = Robolectric.buildActivity(VoucherActivity.class, intent).setup();
        VoucherActivity activity = (VoucherActivity) controller.get();
        // Polls until the description, the conditions and the category line all show.
        assertTrue("the voucher's description, conditions and category show under its actions", AppStartTest.idleUntil(() ->
                showsText(activity, "O pizza cu 10% reducere") && showsText(activity, "Valabil 60 de zile")
                        && showsText(activity, activity.getString(R.string.voucher_details_description_for_category, "Pizza")), 20_000));
        // A wrong PIN is told each time, the second in a row too.
        for (int i = 0; i < 2; i++) {
            // The toast record is reset on each round, so a toast left from the first wrong PIN
            // cannot satisfy the second round's wait.
            org.robolectric.shadows.ShadowToast.reset();
            activity.findViewById(R.id.image_collect).performClick();
            answerCode("9999");
            assertTrue(AppStartTest.idleUntil(() -> activity.getString(R.string.voucher_details_invalid)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10_000));
        }
        // The correct PIN is entered after the two wrong ones.
        activity.findViewById(R.id.image_collect).performClick();
        answerCode("1234");
        // The collect is told by a toast; the stored voucher then carries its collected date and Collect turns off.
        assertTrue(AppStartTest.idleUntil(() -> state(activity).getVoucher().getCollectedDate() != null
                && !activity.findViewById(R.id.image_collect).isEnabled(), 20_000));
        assertEquals(activity.getString(R.string.voucher_successfully_collected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A scratch voucher's cover, scratched off, stays off (stored); its QR button shows the voucher's code. */
    @Test
    public void scratchingAVoucherIsSavedAndItsQrShowsTheCode() throws Exception {
        // The scratch voucher is in the synced seed vouchers, found by its name in either
        // language.
        AppStartTest.signIn();
        syncUserData();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "vouchers_key");
        ActivityController<? extends Activity> vouchers = Robolectric.buildActivity(ZonizBasicActivity.class, list).setup();
        androidx.recyclerview.widget.RecyclerView rows = vouchers.get().findViewById(R.id.vouchers_collection);
        View[] scratchRow = new View[1];
        // Scans the visible rows on each poll; the last row whose texts match is kept in the
        // one-slot array.
        assertTrue(AppStartTest.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (String.join(" ", AppStartTest.visibleTexts(rows.getChildAt(i))).matches(".*(Scratch and win|Răzuiți și câștigați).*")) {
                    scratchRow[0] = rows.getChildAt(i);
                }
            }
            return scratchRow[0] != null;
        }, 20_000));
        scratchRow[0].performClick();
        Intent intent = shadowOf(vouchers.get()).getNextStartedActivity();
        // The list screen is destroyed before the voucher screen is built from the intent its row
        // click started.
        vouchers.pause().stop().destroy();
        controller = Robolectric.buildActivity(VoucherActivity.class, intent).setup();
        VoucherActivity activity = (VoucherActivity) controller.get();
        List<Object> actions = new ArrayList<>();
        // Observed forever from before the touches, so every action the state carries is recorded,
        // including repeats, for the count at the end.
        activity.getViewModel().getState().observeForever(state -> actions.add(state.getAction()));
        View cover = activity.findViewById(R.id.scratch_layout);
        assertTrue(AppStartTest.idleUntil(() -> cover.getVisibility() == View.VISIBLE, 20_000));

        View scratch = activity.findViewById(R.id.scratch_view);
        // One gesture: down at the corner, two moves to the far corner and up, each event timed
        // after the previous one.
        long now = android.os.SystemClock.uptimeMillis();
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE,
                scratch.getWidth(), scratch.getHeight(), 0));
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 75, android.view.MotionEvent.ACTION_MOVE,
                scratch.getWidth(), scratch.getHeight(), 0));
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP,
                scratch.getWidth(), scratch.getHeight(), 0));
        // The DAO query runs on the io scheduler, off the main looper, and blockingGet waits for
        // its result.
        app.storage.VoucherDao dao = AppStartTest.fromGraph("voucherDao");
        assertTrue(AppStartTest.idleUntil(() -> Boolean.TRUE.equals(io.reactivex.rxjava3.core.Single.fromCallable(() -> dao.findVoucher("SCRATCH7"))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet().isScratched()), 20_000));
        assertTrue(AppStartTest.idleUntil(() -> cover.getVisibility() == View.GONE, 10_000));
        // The Cleared action must be recorded while no toast was ever shown, since the screen
        // tells the scratch without a message.
        assertTrue("the scratch is told to the screen, which shows no action's name",
                AppStartTest.idleUntil(() -> actions.contains(VoucherFragmentViewModel.VoucherAction.Cleared.INSTANCE), 10_000)
                        && org.robolectric.shadows.ShadowToast.getLatestToast() == null);

        // The QR dialog is the latest dialog after the click is handled.
        activity.findViewById(R.id.image_show_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog qr = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(qr);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable)
                qrImage(qr.getWindow().getDecorView()).getDrawable()).getBitmap();
        // One int per pixel, width times height; for a 300 by 300 bitmap that is 90,000 entries,
        // read row by row with the width as stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarizes the pixels' luminance and decodes the QR code, which must hold the
        // voucher's code.
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("SCRATCH7", new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());
        // The scratch was sent once, however many strokes went past the threshold.
        assertEquals(1, java.util.Collections.frequency(actions, VoucherFragmentViewModel.VoucherAction.Cleared.INSTANCE));
    }

    /** The QR dialog's picture (qr_item_dialog: the root is the image). */
    private static android.widget.ImageView qrImage(View view) {
        // Depth-first search from the dialog's decor view: the first RatioImageView found is
        // returned, or null if none is in the tree.
        if (view instanceof ro.galnevo.zonizbeacon.util.view.RatioImageView) {
            return (android.widget.ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ImageView found = qrImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A restaurant's page opens its voucher list: the user's voucher there, with its campaign's link. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // the badge sits above the page's sheet on a phone
    public void vouchersInARestaurantShowTheUsersVoucher() throws Exception {
        // Signed in and synced so the restaurant's voucher list holds the user's voucher.
        AppStartTest.signIn();
        syncUserData();
        // The restaurant page as the main screen opens an owner's page: "bundle_key" from createArgsForOwner.
        com.galnevo.zoniz.data.Owner owner = AppStartTest.<com.galnevo.zoniz.repository.OwnerRepository>fromGraph("ownerRepository")
                .loadOwner("pizzeria-cetate").subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet();
        // The owner is loaded from the repository on the io scheduler and turned into the page's
        // arguments, as the main screen would pass them.
        Bundle page = RestaurantFragment.Companion.createArgsForOwner(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantActivity.class)
                .putExtra("bundle_key", page);
        controller = Robolectric.buildActivity(RestaurantActivity.class, intent).setup();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // The restaurant fragment is kept, because the voucher list lives in its child fragment
        // manager.
        Fragment restaurant = activity.getSupportFragmentManager().findFragmentById(R.id.container_restaurant_activity);
        // A touch on the voucher badge expands the header, then opens the list.
        View badge = activity.findViewById(R.id.image_vouchers_container);
        // A badge with height 0 has not been laid out yet, so a touch aimed at its centre would
        // land wrongly.
        assertTrue("the voucher badge shows", AppStartTest.idleUntil(() -> badge.isShown() && badge.getHeight() > 0, 20_000));
        // The badge's centre in its parent's coordinates; a badge at x 100 with width 48 is
        // touched at x 124.
        float x = badge.getX() + badge.getWidth() / 2f;
        float y = badge.getY() + badge.getHeight() / 2f;
        android.view.MotionEvent touch = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        // The down event goes to the epoxy list, which must route it to the badge; a second of
        // idle lets the expansion run before the list is looked up.
        activity.findViewById(R.id.epoxy_restaurant).dispatchTouchEvent(touch);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The list view may not exist until the header has expanded, so it is looked up anew on
        // each poll.
        assertTrue(AppStartTest.idleUntil(() -> {
            View list = activity.findViewById(R.id.vouchers_recycler);
            return list != null && ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() == 1;
        }, 20_000));
        // The voucher's "Campaign:" link opens the campaign it came from.
        ((VouchersInRestaurantFragment) restaurant.getChildFragmentManager().findFragmentById(R.id.voucher_list_container))
                .onCodeEntered("static/promo/free-dessert");
        // The link's code is given directly to onCodeEntered; the next started activity must be
        // the campaign details screen.
        assertEquals(CampaignDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: a logged-out user who enters a promotion is asked to log in. */
    @Test
    public void enteringWhileLoggedOutAsksToLogIn() throws Exception {
        // No sign-in here, so entering must lead to the "login" dialog and the state must hold no
        // voucher.
        CampaignDetailsActivity activity = openCampaign("static/promo/free-dessert", "pizzeria-cetate");
        awaitCampaign(activity);
        tapEnter(activity);
        assertTrue(AppStartTest.idleUntil(() -> dialog(activity, "login") != null, 20_000));
        assertEquals(0, vouchersOf(activity));
    }

    /** Rule: a stamp code counts once; read again, it is refused and the balance stays. */
    @Test
    public void aStampCodeCountsOnce() throws Exception {
        // The codes are passed straight to the view model, skipping the scanner screen.
        CampaignDetailsActivity activity = openCoffeeCard();
        int before = loyaltyBalance(activity);
        activity.getViewModel().onQrCodeScanned("CAFE-STAMP-0002");
        // The first scan must raise the balance by one from the value read before.
        assertTrue(AppStartTest.idleUntil(() -> loyaltyBalance(activity) == before + 1, 20_000));
        activity.getViewModel().onQrCodeScanned("CAFE-STAMP-0002");
        // The same code scanned again must bring the "error" dialog and leave the balance one
        // above where it started.
        assertTrue(AppStartTest.idleUntil(() -> dialog(activity, "error") != null, 20_000));
        assertEquals(before + 1, loyaltyBalance(activity));
    }

    /** Rule: the vouchers are filtered by tab; a user with no expired voucher is told so. */
    @Test
    public void theExpiredTabSaysThereAreNone() throws Exception {
        // Signed in and synced so the tabs hold the seed account's vouchers, none of them expired.
        AppStartTest.signIn();
        syncUserData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "vouchers_key");
        controller = Robolectric.buildActivity(ZonizBasicActivity.class, intent).setup();
        Activity activity = controller.get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab);
        // The tab at index 2 is selected; the expected message is the empty-list text filled with
        // the expired label in lower case for the default locale.
        tabs.getTabAt(2).select();
        String none = activity.getString(R.string.active_vouchers_dont_have_any,
                activity.getString(R.string.active_vouchers_expired).toLowerCase(java.util.Locale.getDefault()));
        assertTrue(AppStartTest.idleUntil(() -> showsText(activity, none), 20_000));
    }
}
