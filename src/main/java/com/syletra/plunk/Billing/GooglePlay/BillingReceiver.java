/*
 * Forwards billing broadcasts to BillingService. onReceive picks a handler by the intent action.
 * Each handler copies that action's extras into a new intent with the same action, addresses it
 * explicitly to BillingService and starts the service with it. The receiver keeps no state and
 * does no billing work itself. Actions other than the three known ones are only logged.
 */
package com.syletra.plunk.Billing.GooglePlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BillingReceiver extends BroadcastReceiver {
    /**
     * Sentinel forwarded as request_id when the incoming broadcast carries none.
     */
    private static final long INVALID_ID = -1L;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
            handlePurchaseStateChanged(context, intent);
        } else if (action.equals("com.android.vending.billing.IN_APP_NOTIFY")) {
            handleNotify(context, intent);
        } else if (action.equals("com.android.vending.billing.RESPONSE_CODE")) {
            handleResponseCode(context, intent);
        } else {
            Log.e("billing", "Unexpected BillingReceiver action: '" + action + "'");
        }
    }

    private void handlePurchaseStateChanged(Context context, Intent intent) {
        // Signed data and signature are passed on unchanged, and a missing extra is forwarded as
        // null.
        String signed_data = intent.getStringExtra("inapp_signed_data");
        String signature = intent.getStringExtra("inapp_signature");

        Intent purchase_state_changed_intent = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED");
        purchase_state_changed_intent.setClass(context, BillingService.class);
        purchase_state_changed_intent.putExtra("inapp_signed_data", signed_data);
        purchase_state_changed_intent.putExtra("inapp_signature", signature);
        context.startService(purchase_state_changed_intent);
    }

    private void handleNotify(Context context, Intent intent) {
        // Only the notification id is forwarded.
        String notification_id = intent.getStringExtra("notification_id");

        Intent get_purchase_information_intent = new Intent("com.android.vending.billing.IN_APP_NOTIFY");
        get_purchase_information_intent.setClass(context, BillingService.class);
        get_purchase_information_intent.putExtra("notification_id", notification_id);
        context.startService(get_purchase_information_intent);
    }

    private void handleResponseCode(Context context, Intent intent) {
        // A missing request id becomes INVALID_ID, so the service receives -1 rather than an
        // absent extra.
        long request_id = intent.getLongExtra("request_id", INVALID_ID);
        // 6 is the default response code when none is supplied
        int response_code = intent.getIntExtra("response_code", 6);
        Intent response_code_intent = new Intent("com.android.vending.billing.RESPONSE_CODE");
        response_code_intent.setClass(context, BillingService.class);
        // request_id is put as a long and response_code as an int, matching the types they were
        // read with, so the service can read them back the same way.
        response_code_intent.putExtra("request_id", request_id);
        response_code_intent.putExtra("response_code", response_code);
        context.startService(response_code_intent);
    }
}
