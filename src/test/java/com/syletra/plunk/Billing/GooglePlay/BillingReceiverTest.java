/*
 * Each test has MarketBillingServiceStandIn send one market broadcast, then uses forwarded to
 * check that BillingService was started with the same action and with the extras copied over. The
 * last test hands an action the receiver does not handle straight to onReceive and expects no
 * service start.
 */
package com.syletra.plunk.Billing.GooglePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.MarketBillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market's broadcasts reach the manifest's BillingReceiver, which hands each one on to
 * BillingService with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final MarketBillingServiceStandIn market = new MarketBillingServiceStandIn(app);

    /**
     * Runs the queued main-looper work so the broadcast is delivered, then takes the next
     * started-service intent and asserts that it targets BillingService with the given action.
     * Each call consumes one started intent.
     */
    private Intent forwarded(String action)
    {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(BillingService.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void notifyIsForwardedWithItsNotificationId()
    {
        market.reportNotify("n7");
        Intent intent = forwarded("com.android.vending.billing.IN_APP_NOTIFY");
        assertEquals("n7", intent.getStringExtra("notification_id"));
    }

    @Test
    public void responseCodeIsForwardedWithItsRequestId()
    {
        // The request id and response code are distinct numbers, so each extra is shown to reach
        // its own key.
        market.reportResponseCode(42L, 1);
        Intent intent = forwarded("com.android.vending.billing.RESPONSE_CODE");
        assertEquals(42L, intent.getLongExtra("request_id", 0));
        assertEquals(1, intent.getIntExtra("response_code", 0));
    }

    @Test
    public void purchaseStateChangeIsForwardedWithDataAndSignature()
    {
        market.reportPurchaseStateChanged("{\"nonce\":5}", "c2ln");
        Intent intent = forwarded("com.android.vending.billing.PURCHASE_STATE_CHANGED");
        assertEquals("{\"nonce\":5}", intent.getStringExtra("inapp_signed_data"));
        assertEquals("c2ln", intent.getStringExtra("inapp_signature"));
    }

    @Test
    public void unknownActionIsDropped()
    {
        // Called directly, with no looper run, so a null afterwards means onReceive itself started
        // nothing.
        new BillingReceiver().onReceive(app, new Intent("com.android.vending.billing.SOMETHING_ELSE"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
