/*
 * Tests StoreActivity's key purchases and its upgrade path. With the shipped release target, keys
 * cost coins held as TapjoyConnect points. With CompletingInAppBiller, keys go through the billing
 * path and arrive at once. Each test first calls loadGameData, which resets the globals and keeps
 * the target's virtual currency in coins. addCoins then awards points and asks the currency to
 * refresh its balance, which is what the store reads. Buttons are found in order within the
 * content view, and indexes 2, 3 and 4 are the one, ten and thirty key purchases.
 */
package com.syletra.plunk.Screens.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syletra.plunk.Advertisements.NullBannerAd;
import com.syletra.plunk.Advertisements.NullInterstitialAd;
import com.syletra.plunk.AppStore.GooglePlayAppStore;
import com.syletra.plunk.Billing.InAppBiller;
import com.syletra.plunk.ReleaseTarget.ReleaseTarget;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Social.NullAchievements;
import com.syletra.plunk.Social.NullCheckIn;
import com.syletra.plunk.Social.NullLeaderboards;
import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.WoodenImageButton;
import com.syletra.plunk.VirtualCurrency.NullVirtualCurrency;
import com.syletra.plunk.VirtualCurrency.VirtualCurrency;
import com.syletra.plunk.library.common.R;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest
{
    /**
     * The release target's virtual currency, set by loadGameData. The tests read its count to
     * check what each purchase cost.
     */
    private VirtualCurrency coins;

    /**
     * Globals is process-wide and Robolectric keeps it between tests while giving each test a new
     * application, so each test clears it and loads the game data again, for the shipped release
     * target (Tapjoy coins, starting at 0, no billing) or, given a biller, for a target with
     * billing and no coins.
     */
    private void loadGameData(InAppBiller biller) throws Exception
    {
        if (biller == null)
        {
            ScreenTestSetup.loadGlobalsForShippedTarget();
        }
        else
        {
            ScreenTestSetup.clearGlobals();
            // The given biller is paired with a NullVirtualCurrency, so keys in these tests come
            // only through billing.
            Globals.setReleaseTarget(new ReleaseTarget(new NullAchievements(), new GooglePlayAppStore(), new NullBannerAd(),
                    new NullCheckIn(), biller, new NullInterstitialAd(), new NullLeaderboards(), false, new NullVirtualCurrency()));
            // The game data is loaded only after the release target is in Globals.
            ScreenTestSetup.loadGameData();
        }
        // Read after either branch, so coins is always the currency of the target now in Globals.
        coins = Globals.getReleaseTarget().virtual_currency;
    }

    @Test
    public void oneTenAndThirtyKeysAreBoughtWithCoins() throws Exception
    {
        loadGameData(null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // 1650 coins cover the three purchases: 100 for one key leaves 1550, 500 for ten leaves
        // 1050, and 1000 for thirty leaves 50. The key count rises by 1, then 10, then 30, for 41
        // in all.
        addCoins(1650);
        int keys = numKeys();
        List<WoodenImageButton> buttons = views(store, WoodenImageButton.class);

        buttons.get(2).performClick();   // one key
        assertEquals(keys + 1, numKeys());
        assertEquals(1550, coins.getCurrencyCount());

        buttons.get(3).performClick();   // ten keys
        assertEquals(keys + 11, numKeys());
        assertEquals(1050, coins.getCurrencyCount());

        buttons.get(4).performClick();   // thirty keys
        assertEquals(keys + 41, numKeys());
        assertEquals(50, coins.getCurrencyCount());
    }

    @Test
    public void tooFewCoinsShowsTheNeedMoreCoinsDialog() throws Exception
    {
        loadGameData(null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // 99 is one short of the 100-coin price of one key. The purchase is refused, no key is
        // added, nothing is spent and the need-more dialog shows.
        addCoins(99);
        int keys = numKeys();

        views(store, WoodenImageButton.class).get(2).performClick();

        assertEquals(store.getString(R.string.DIALOG_NEED_MORE_VIRTUAL_CURRENCY_TITLE), latestDialogTitle());
        assertEquals(keys, numKeys());
        assertEquals(99, coins.getCurrencyCount());
    }

    @Test
    public void storeShowsTheKeysAndTheBalanceAfterItChanges() throws Exception
    {
        loadGameData(null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Points are awarded before the balance request, so the update the store receives carries
        // 250. idle() lets that update reach the store's views through the main looper.
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(250);
        coins.requestBalanceUpdate();   // the store hears of the new balance through its update handler
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<String>();
        for (TextView view : views(store, TextView.class))
            texts.add(view.getText().toString());
        assertTrue(texts.toString(), texts.contains("250 coins"));
        int keys = numKeys();
        // The label is singular only for exactly one key.
        String keys_text = keys == 1 ? "1 key available" : keys + " keys available";
        assertTrue(texts.toString(), texts.contains(keys_text));
    }

    @Test
    public void keysBoughtThroughBillingShowTheReceivedKeysDialog() throws Exception
    {
        loadGameData(new CompletingInAppBiller());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        int keys = numKeys();

        // The biller completes the ten-key purchase inside the click, so the count has risen by 10
        // before the dialog is checked.
        views(store, WoodenImageButton.class).get(3).performClick();   // ten keys

        assertEquals(keys + 10, numKeys());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(store.getString(R.string.DIALOG_RECEIVED_NEW_KEYS_TITLE_PLURAL), latestDialogTitle());
        // The plural title and the message with the new total show that the dialog reports the
        // count after the purchase.
        assertEquals("Keys available: " + (keys + 10), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void upgradeRequestWithoutBillingShowsStoreNotAvailable() throws Exception
    {
        loadGameData(null);
        // A plain Activity is enough to call activate with true, the upgrade request. The intent
        // it started is then used to build the store.
        Activity title = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.activate(title, true);
        Intent intent = shadowOf(title).getNextStartedActivity();

        Robolectric.buildActivity(StoreActivity.class, intent).setup();

        // The shipped target has no billing, so the store opens straight onto the not-available
        // dialog.
        assertEquals("Google Play not available", latestDialogTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * A test's market that completes every purchase at once, as the billing service does when the
     * market confirms one.
     */
    static class CompletingInAppBiller extends InAppBiller
    {
        @Override
        public boolean isBillingSupported()
        {
            // Reporting billing as supported sends the store down the billing path instead of
            // coins.
            return true;
        }

        @Override
        public void requestPurchase(Billing.Product product, Activity activity)
        {
            // Hands the product straight to the shared Billing's processPurchase on the calling
            // thread, so the keys arrive before performClick returns.
            Globals.getBilling().processPurchase(product);
        }

        @Override
        public void restorePurchases()
        {
        }
    }

    private void addCoins(int amount)
    {
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(amount);
        coins.requestBalanceUpdate();
    }

    private static int numKeys()
    {
        return Globals.getPlayerRecordsDatabase().getNumKeys();
    }

    private static String latestDialogTitle()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static <T extends View> List<T> views(Activity store, Class<T> view_class)
    {
        // Searches from android.R.id.content, so button indexes count only the views inside the
        // store's own content.
        return ScreenTestSetup.findViews(store.findViewById(android.R.id.content), view_class);
    }
}
