/*
 * Maps the game's Billing.Product values to store item id strings. It forwards support checks,
 * purchase requests and restores to one BillingService created in the constructor, so every call
 * below goes through that shared instance.
 */
package com.syletra.plunk.Billing.GooglePlay;

import android.app.Activity;
import android.content.Context;

import com.syletra.plunk.Billing.InAppBiller;
import com.syletra.plunk.Utilities.Billing;

public class GooglePlayInAppBiller extends InAppBiller
{
	public static final String ITEM_ID_UPGRADE_TO_FULL = "upgrade_to_full";
	public static final String ITEM_ID_ONE_KEY = "one_key";
	public static final String ITEM_ID_TEN_KEYS = "ten_keys";
	public static final String ITEM_ID_THIRTY_KEYS = "thirty_keys";
	
	public static final String ITEM_ID_TEST_PURCHASED = "android.test.purchased" ;
	public static final String ITEM_ID_TEST_CANCELED = "android.test.canceled" ;
	public static final String ITEM_ID_TEST_REFUNDED = "android.test.refunded" ;
	public static final String ITEM_ID_TEST_UNAVAILABLE = "android.test.item_unavailable" ;
	
	/**
	 * Created in the constructor and never replaced, so it is non-null for the life of this
	 * object. It is bound to the market only when a context was supplied.
	 */
	public BillingService billing_service;
	
	public GooglePlayInAppBiller(Context application_context)
	{
		billing_service = new BillingService();
		// With a null context the service still exists, but setContextAndBindToMarket is skipped,
		// so it is left unbound.
		if(application_context != null)
			billing_service.setContextAndBindToMarket(application_context);
	}
	
	@Override
	public boolean isBillingSupported() 
	{
		return billing_service.isBillingSupported();
	}
	
	/* Initiate a request to purchase the provided item.
	 */
	@Override
	public void requestPurchase(Billing.Product product, Activity activity) 
	{
		// Each product maps to exactly one item id; for example TenKeys is sent as "ten_keys".
		switch(product)
		{
			case UpgradeToFull:
				billing_service.requestPurchase(ITEM_ID_UPGRADE_TO_FULL, activity);
				break;
				
			case OneKey:
				billing_service.requestPurchase(ITEM_ID_ONE_KEY, activity);
				break;
				
			case TenKeys:
				billing_service.requestPurchase(ITEM_ID_TEN_KEYS, activity);
				break;
				
			case ThirtyKeys:
				billing_service.requestPurchase(ITEM_ID_THIRTY_KEYS, activity);
				break;
				
			// Any other product value starts no request and reports nothing back to the caller.
			default:
				break;
		}
	}
	
	/* Initiate a request to restore any previous purchases.
	 */
	@Override
	public void restorePurchases() 
	{
		billing_service.restorePurchases();
	}
	
}
