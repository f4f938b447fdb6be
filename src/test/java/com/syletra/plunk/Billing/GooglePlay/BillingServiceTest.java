/*
 * Drives GooglePlayInAppBiller and BillingService against MarketBillingServiceStandIn, which
 * records each request Bundle it receives. Requests are read back with lastRequest. Market
 * broadcasts go through the receiver to a BillingService built by Robolectric, so the service's
 * handling shows in its log or in the requests it sends.
 */
package com.syletra.plunk.Billing.GooglePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.syletra.plunk.Utilities.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * GooglePlayInAppBiller and BillingService against the market stand-in, which answers the service's
 * bind to the market.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final MarketBillingServiceStandIn market = new MarketBillingServiceStandIn(app);
    private GooglePlayInAppBiller biller;

    /**
     * The market is registered before the biller is made, so the bind that follows is answered by
     * it. The idle lets queued work run before each test.
     */
    @Before
    public void bindToMarket()
    {
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"), market);
        biller = new GooglePlayInAppBiller(app);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices(); // Robolectric lists the bind among them
    }

    /**
     * Returns the most recent request the market received. It throws if none has arrived.
     */
    private Bundle lastRequest()
    {
        List<Bundle> requests = market.getRequests();
        return requests.get(requests.size() - 1);
    }

    /** Hands the market's broadcast through the receiver to a started BillingService. */
    private void deliverToService()
    {
        shadowOf(Looper.getMainLooper()).idle();
        // startCommand is given the intent the receiver started, so the service sees the market's
        // action and extras.
        Robolectric.buildService(BillingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void purchaseRequestReachesTheMarketAndOpensItsBuyPage()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(biller.isBillingSupported());

        biller.requestPurchase(Billing.Product.TenKeys, activity);

        assertEquals("REQUEST_PURCHASE", lastRequest().getString("BILLING_REQUEST"));
        assertEquals("ten_keys", lastRequest().getString("ITEM_ID"));
        assertEquals(app.getPackageName(), lastRequest().getString("PACKAGE_NAME"));
        // The buy page is expected as an IntentSender request on the activity, not as a started
        // activity.
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void restoreSendsANonce()
    {
        biller.restorePurchases();

        assertEquals("RESTORE_TRANSACTIONS", lastRequest().getString("BILLING_REQUEST"));
        // Only checks that a nonce is present, not its value.
        assertNotEquals(0L, lastRequest().getLong("NONCE"));
    }

    @Test
    public void responseCodeIsHandled()
    {
        market.reportResponseCode(3L, 1);
        deliverToService();

        // The test expects response code 1 for request 3 to be logged under the tag billing by its
        // name.
        assertTrue(ShadowLog.getLogsForTag("billing").stream()
            .anyMatch(log -> log.msg.equals("Response code: REQUEST_RESULT_USER_CANCELED")));
    }

    @Test
    public void purchaseWithBadSignatureGrantsNothing()
    {
        biller.restorePurchases();
        // The signed data carries the nonce of the restore just sent, so the nonce is one the
        // biller issued and the signature is what the test varies.
        long nonce = lastRequest().getLong("NONCE");
        // Counted after the restore, so only requests caused by the broadcast are compared.
        int requests_before = market.getRequests().size();
        String signed_data = "{\"nonce\":" + nonce
            + ",\"orders\":[{\"notificationId\":\"n1\",\"productId\":\"ten_keys\",\"purchaseState\":0}]}";

        market.reportPurchaseStateChanged(signed_data, java.util.Base64.getEncoder().encodeToString(new byte[256]));
        deliverToService();

        // Signed data that passed would be granted and then confirmed to the market.
        assertEquals(requests_before, market.getRequests().size());
    }

    @Test
    public void billingWithNoBillerTakesAnActivityAndLetsItGo()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A Billing with a null biller must still take an activity, release it and report billing
        // as unsupported.
        Billing billing = new Billing(null);
        billing.activateForActivity(activity);
        billing.deactivate();
        assertFalse(billing.isBillingSupported());
    }
}
