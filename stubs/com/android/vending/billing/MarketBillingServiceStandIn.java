package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the market's billing service, not the real market. It answers unpaid: billing is
 * supported (RESPONSE_CODE 0), and every other request is taken with RESPONSE_CODE 0 and a
 * REQUEST_ID (a purchase request also gets a PURCHASE_INTENT) and recorded, but it never completes
 * a purchase on its own. The market's broadcasts are sent only when a test calls one of the
 * report methods.
 *
 * A test hands it to the app by answering BillingService's bind to the market with it (under
 * Robolectric: ShadowApplication.setComponentNameAndServiceForBindService).
 */
public class MarketBillingServiceStandIn extends IMarketBillingService.Stub
{
	private static final int RESULT_OK = 0;
	private static final String BUY_PAGE_ACTION = "com.android.vending.billing.STAND_IN_BUY_PAGE";

	private final Context context;
	private final List<Bundle> requests = new ArrayList<Bundle>();
	private long next_request_id = 1;

	public MarketBillingServiceStandIn(Context context)
	{
		this.context = context;
	}

	@Override
	public synchronized Bundle sendBillingRequest(Bundle request)
	{
		requests.add(new Bundle(request));

		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", RESULT_OK);
		String method = request.getString("BILLING_REQUEST");
		if (!"CHECK_BILLING_SUPPORTED".equals(method))
			response.putLong("REQUEST_ID", next_request_id++);
		if ("REQUEST_PURCHASE".equals(method))
		{
			Intent buy_page = new Intent(BUY_PAGE_ACTION).putExtra("ITEM_ID", request.getString("ITEM_ID"));
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(context, 0, buy_page, PendingIntent.FLAG_IMMUTABLE));
		}
		return response;
	}

	/**
	 * For tests: copies of every request received, oldest first.
	 */
	public synchronized List<Bundle> getRequests()
	{
		return new ArrayList<Bundle>(requests);
	}

	/**
	 * For tests: the market's broadcasts to the app.
	 */
	public void reportResponseCode(long request_id, int response_code)
	{
		broadcast(new Intent("com.android.vending.billing.RESPONSE_CODE")
			.putExtra("request_id", request_id)
			.putExtra("response_code", response_code));
	}

	public void reportNotify(String notification_id)
	{
		broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY")
			.putExtra("notification_id", notification_id));
	}

	public void reportPurchaseStateChanged(String signed_data, String signature)
	{
		broadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
			.putExtra("inapp_signed_data", signed_data)
			.putExtra("inapp_signature", signature));
	}

	private void broadcast(Intent intent)
	{
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
