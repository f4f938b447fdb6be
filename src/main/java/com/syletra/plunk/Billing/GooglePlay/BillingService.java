/*
 * Runs as an Android service that talks to the market in-app billing service through a bound
 * binder, sending requests as Bundles and getting results back as broadcast intents that arrive in
 * onStart. The public methods check whether billing is supported, open the buy screen for a
 * product and restore past transactions. Purchase-state broadcasts are checked twice before
 * anything is granted: first with an RSA signature over the signed JSON, then against a nonce this
 * class generated and stored. Each order is then passed to the app's billing object by product ID,
 * and its notification ID is confirmed back to the market. The binder reference and the nonce set
 * are static, so every instance shares them. Binding completes asynchronously in
 * onServiceConnected, so until then isBillingSupported returns false and requestPurchase does
 * nothing.
 */
package com.syletra.plunk.Billing.GooglePlay;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;

import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingService extends Service implements ServiceConnection
{

	///
	/// Constants.
	///

		// Intent actions.

	public static final String ACTION_CONFIRM_NOTIFICATION = "com.syletra.plunk.CONFIRM_NOTIFICATION";
	public static final String ACTION_GET_PURCHASE_INFORMATION = "com.syletra.plunk.GET_PURCHASE_INFORMATION";
	public static final String ACTION_RESTORE_TRANSACTIONS = "com.syletra.plunk.RESTORE_TRANSACTIONS";

		// JSON.

	private static final int INVALID_RESPONSE_CODE = -1;
	private static final long INVALID_TIME = -1;
	/**
	 * Fallback for a missing request_id extra or purchaseTime field.
	 */
	private static final long INVALID_LONG_ID = -1;
	/**
	 * Default for a missing purchaseState field; processJSONTransaction treats -1 as "no state
	 * given".
	 */
	private static final int INVALID_INT_ID = -1;

		// Keys.

	private static final	String KEY_ALPHA		= "5ffZYaiPjroKWp";
	private static final	String KEY_BRAVO			= "H2FQ5StKc2djzLAJY0Q";
	private static final	String KEY_CHARLIE		= "oMihhsg72S/dS2FUS";
	private static final	String KEY_DELTA			= "3L6U+n9CkLN445";
	private static final	String KEY_ECHO			= "7BLdBmh1tgmYbB";
	private static final	String KEY_QUEBEC		= "icPp6J2Cyyx2wIDAQAB";
	private static final	String KEY_FOXTROT		= "h0R2Z21djE9WN7";
	private static final	String KEY_GOLF			= "EXu/KpXbOnz9Rc";
	private static final	String KEY_HOTEL		= "MIIBIjANBgkqhk";
	private static final	String KEY_INDIGO		= "iG9w0BAQEFAAOCAQ";
	private static final	String KEY_JULIET		= "JgrbWq1ge1E+8rdK";
	private static final	String KEY_KILO			= "sT30U0MTwl2u7r/Sa9d";
	private static final	String KEY_LIMA			= "sUd38QpkYHsC4OMk";
	private static final	String KEY_MIKE			= "mndIDhs2087Shw/2SaK";
	private static final	String KEY_NOVEMBER		= "0qbMtxY2jQsZ1gSC";
	private static final	String KEY_ONE			= "uw0cPxYoq7NW8ozd";
	private static final	String KEY_OSCAR		= "4vb5cH0gCcNjz/Xpjm4";
	private static final	String KEY_PAPA			= "j0yN50yLv5+/UkFjTnJ";
	private static final	String KEY_ROMEO		= "i8Ht/72SdFoqJW+";
	private static final	String KEY_SIERRA		= "qsIIT1Mx7uo/0XQaXlQ";
	private static final	String KEY_TANGO		= "8AMIIBCgKCAQEAhgrGW";
	private static final	String KEY_TWO			= "WZVvnCAPQR2FSiqfEDq";
	private static final	String KEY_UNIFORM		= "xQxf1u/gedt1g0+d";
	private static final	String KEY_VICTOR		= "BipZsaYp3lxB/l";
	private static final	String KEY_WHISKEY		= "WyK7Q+woHg+KUa";
	private static final	String KEY_XRAY			= "swvKWDD+pMJrioJF";
	private static final	String KEY_ZULU			= "xXpjHcLUUMM34SCc";

	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	/**
	 * Must match the scheme used to sign inapp_signed_data, otherwise every verify call returns
	 * false.
	 */
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	/**
	 * Parameter types of Activity.startIntentSender(IntentSender, Intent, int, int, int). The
	 * method is looked up by reflection so that when it is absent the buy screen falls back to
	 * PendingIntent.send.
	 */
	private static final Class[] START_INTENT_SENDER_SIG = new Class[]
	{
		IntentSender.class,
		Intent.class,
		int.class,
		int.class,
		int.class
	};

	///
	/// Private Members.
	///

		// Random number generator.

   	private final SecureRandom _random = new SecureRandom();

	// Nonce collection.

	private static final HashSet<Long> _known_nonces = new HashSet<Long>();

		// Interface with the 'Market Billing Service'.

	private static IMarketBillingService market_billing_service = null;

	///
	/// Public Methods.
	///

		// Set the context and bind the billing service to the market billing service.

	public void setContextAndBindToMarket( Context context )
	{
		// Gives this service a base context so getPackageName and bindService work; it must run
		// before binding, because bindService needs that context.
		this.attachBaseContext( context );
		bindToMarketBillingService();
	}

		// Dispatch an incoming intent by its action.

	@Override
	public void onStart( Intent startIntent, int startId )
	{
		// A null intent carries no action and is ignored.
		if( startIntent != null )
		{
			String action = startIntent.getAction();

			if( action.equals( ACTION_CONFIRM_NOTIFICATION ) )
			{
				handleConfirmNotification( startIntent, startId );
			}
			else if( action.equals( "com.android.vending.billing.IN_APP_NOTIFY" ) )
			{
				// An IN_APP_NOTIFY broadcast only carries a notification ID, so the purchase
				// details have to be fetched with a GET_PURCHASE_INFORMATION request.
				handleGetPurchaseInformation( startIntent, startId );
			}
			else if( action.equals( ACTION_RESTORE_TRANSACTIONS ) )
			{
				handleRestoreTransactions( startIntent, startId );
			}
			else if( action.equals("com.android.vending.billing.RESPONSE_CODE") )
			{
				handleResponseCode( startIntent, startId );
			}
			else if( action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED") )
			{
				// Carries the signed purchase JSON that answers a GET_PURCHASE_INFORMATION or
				// RESTORE_TRANSACTIONS request.
				handlePurchaseStateChanged( startIntent, startId );
			}
			else
			{
				Log.e( "billing", "BillingService recieved an intent with an unexpected action: " + action );
			}
		}
	}

		// Bind to the market billing service and set it!

	@Override
	public void onServiceConnected( ComponentName name, IBinder service )
	{
		// Wraps the raw binder in a typed proxy; the field is static, so every instance sends
		// requests through the same connection.
		market_billing_service = IMarketBillingService.Stub.asInterface( service );
	}

		// If we're disconnected, no point in keeping around a reference to the market billing service.

	@Override
	public void onServiceDisconnected( ComponentName name )
	{
		// Setting the field to null makes the null checks in isBillingSupported and
		// requestPurchase skip their requests until the service reconnects.
		market_billing_service = null;
	}

		// PURELY REQUIRED.

	@Override
	public IBinder onBind( Intent startIntent )
	{
		// Returning null means no client can bind to this service; it is driven only by start
		// intents and direct calls.
		return null;
	}

		// Check if billing is supported by the current device/market combination.
		// 	[ ] Could do this in a worker thread.

	public boolean isBillingSupported()
	{
		// Starts false, so an unbound service or a RemoteException both report billing as
		// unsupported.
		boolean billing_supported = false;

		// Send a check billing supported request if the market billing service is available.

		if( market_billing_service != null )
		{
			Bundle request = makeRequestBundle( "CHECK_BILLING_SUPPORTED" );

			try
			{
				Bundle response = market_billing_service.sendBillingRequest( request );

				// ResponseCode 0 means yes, it is supported.

				int response_code = response.getInt( "RESPONSE_CODE" );

				if( response_code == 0 )
				{
					billing_supported = true;
				}
				else
				{
					billing_supported = false;
				}
			}
			catch( RemoteException e )
			{
				Log.e( "billing", "market_billing_service.sendBillingRequest threw a RemoteException." );
				e.printStackTrace();
			}
		}

		return billing_supported;
	}

		// Request to purchase a product.
		// 	Launch the PendingIntent in order to open up the Product buy screen.
		//		[ ] Receive the JSON transaction.

	public void requestPurchase( String product_id, Activity activity )
	{
		if( market_billing_service != null )
		{
			// Besides the common fields from makeRequestBundle, a purchase request names the
			// product in ITEM_ID.
			Bundle request = makeRequestBundle( "REQUEST_PURCHASE" );
			request.putString( "ITEM_ID", product_id );

			try
			{
				Bundle response = market_billing_service.sendBillingRequest( request );
				// The market answers with a PendingIntent for its buy screen; a null one means the
				// request was refused.
				PendingIntent pending_intent = ( PendingIntent ) response.getParcelable( "PURCHASE_INTENT" );

				if( pending_intent == null )
				{
					Log.e( "billing", "Failed to request a purchase." );
				}
				else
				{
					launchBuyPageActivity( pending_intent, activity );
				}

			}
			catch( RemoteException e )
			{
				Log.e( "billing", "market_billing_service.sendBillingRequest threw a RemoteException." );
				e.printStackTrace();
			}
		}
	}

	public void restorePurchases()
	{
		// The nonce is stored before sending so the later PURCHASE_STATE_CHANGED reply can be
		// matched by verifyNonce.
		long nonce = generateNonce();
		Bundle request = makeRequestBundle( "RESTORE_TRANSACTIONS" );
		request.putLong( "NONCE", nonce );

		try
		{
			Bundle response = market_billing_service.sendBillingRequest( request );

			// Response code should be 0 on success.

			int response_request_code = response.getInt( "RESPONSE_CODE" );
			if( response_request_code != 0 )
			{
				Log.w( "billing", "RESTORE_TRANSACTIONS request response is not OK: " + response_request_code );
			}
		}
		catch( RemoteException e )
		{
			// No reply will come for a request that was never sent, so its nonce is dropped from
			// the known set.
			removeNonce( nonce );
			Log.d( "billing", "Failed to send a RESTORE_TRANSACTIONS request. Encountered a RemoteExcepetion." );
		}
	}

	///
	/// Private Methods
	///

	private Bundle makeRequestBundle( String method )
	{
		// Every request carries the method name, API version 1 and this package's name; callers
		// add any method-specific fields afterwards.
		Bundle request = new Bundle();
		request.putString( "BILLING_REQUEST", method );
		request.putInt( "API_VERSION", 1 );
		request.putString( "PACKAGE_NAME", getPackageName() );

		return request;
	}

	private void bindToMarketBillingService()
	{
		boolean bind_result;

		try
		{
			Intent market_billing_intent = new Intent( "com.android.vending.billing.MarketBillingService.BIND" );
			// Restricting the intent to the market package means only that app's service can
			// answer the bind.
			market_billing_intent.setPackage( "com.android.vending" );
		    // BIND_AUTO_CREATE starts the remote service if needed. A true result only means
		    // binding has begun; the binder arrives later in onServiceConnected.
		    bind_result = bindService( market_billing_intent, this, Context.BIND_AUTO_CREATE );

		    // Warn if the result was not as expected.

		    if( !bind_result )
		    {
		    	Log.e( "billing", "Could not bind the BillingService to the MarketBillingService." );
			}
		}
		catch( SecurityException e)
		{
			Log.e( "billing", "Security exception while binding the BillingService to the MarketBillingService: " + e );
		}
	}

	private void launchBuyPageActivity( PendingIntent pending_intent, Activity buy_keys_activity )
	{
		// A null result means startIntentSender could not be found or accessed on this activity.
		Method start_intent_sender = attemptToGetStartIntentSender( buy_keys_activity );

		if( start_intent_sender == null )
		{
			launchBuyPageActivityWithoutStartIntentSender( pending_intent, buy_keys_activity );
		}
		else
		{
			launchBuyPageActivityWithStartIntentSender( pending_intent, buy_keys_activity, start_intent_sender );
		}
	}

	private Method attemptToGetStartIntentSender( Activity activity )
	{
		Method start_intent_sender = null;

		try
		{
			// getMethod finds public methods, including inherited ones. Both possible exceptions
			// are swallowed, so the caller only has to check for null.
			start_intent_sender = activity.getClass().
									getMethod( "startIntentSender", START_INTENT_SENDER_SIG );
		}
		catch( SecurityException e ) {}
		catch( NoSuchMethodException e ) {}

		return start_intent_sender;
	}

	private void launchBuyPageActivityWithStartIntentSender( PendingIntent pending_intent, Activity activity, Method start_intent_sender )
	{
		Object[] start_intent_sender_arguments = new Object[ 5 ];

		try
		{
			// Arguments are the buy screen's IntentSender, an empty fill-in intent, and zero for
			// flagsMask, flagsValues and extraFlags; invoke boxes the three ints.
			start_intent_sender_arguments[ 0 ] = pending_intent.getIntentSender();
			start_intent_sender_arguments[ 1 ] = new Intent();
			start_intent_sender_arguments[ 2 ] = 0;
			start_intent_sender_arguments[ 3 ] = 0;
			start_intent_sender_arguments[ 4 ] = 0;
			start_intent_sender.invoke( activity, start_intent_sender_arguments );
		}
		catch( Exception e )
		{
			Log.e( "billing", "Failed to launch the buy page activity using the start intent sender." );
		}
	}

	private void launchBuyPageActivityWithoutStartIntentSender( PendingIntent pending_intent, Activity activity )
	{
		try
		{
			// Sends the PendingIntent from the activity's context with result code 0 and an empty
			// fill-in intent.
			pending_intent.send( activity, 0, new Intent() );
		}
		catch( PendingIntent.CanceledException e )
		{
			Log.e( "billing", "Failed to launch the buy page activity NOT using the start intent sender." );
			e.printStackTrace();
		}
	}

	private void handleConfirmNotification( Intent startIntent, int startId )
	{
		// Confirms a single notification ID taken from the intent extra, unlike
		// confirmNotifications, which confirms a batch.
		String[] notification_ids =
			{
				startIntent.getStringExtra( "notification_id" )
			};

		Bundle request = makeRequestBundle( "CONFIRM_NOTIFICATIONS" );
		request.putStringArray( "NOTIFY_IDS", notification_ids );

		try
		{
			Bundle response = market_billing_service.sendBillingRequest( request );

			// Response code should be 0 on success.

			int response_request_code = response.getInt( "RESPONSE_CODE" );
			if( response_request_code != 0 )
			{
				Log.w( "billing", "CONFIRM_NOTIFICATIONS request response is not OK: " + response_request_code );
			}
		}
		catch( RemoteException e )
		{
			Log.d( "billing", "Failed to send a CONFIRM_NOTIFICATIONS request. Encountered a RemoteExcepetion." );
		}
	}

	private void handleGetPurchaseInformation( Intent startIntent, int startId )
	{
		String[] notification_ids =
			{
				startIntent.getStringExtra( "notification_id" )
			};

		// The nonce goes into the shared set before the request is sent, so the signed reply can
		// be matched against it.
		long nonce = generateNonce();
		Bundle request = makeRequestBundle( "GET_PURCHASE_INFORMATION" );
		request.putLong( "NONCE", nonce );
		request.putStringArray( "NOTIFY_IDS", notification_ids );

		try
		{
			Bundle response = market_billing_service.sendBillingRequest( request );

			// Response code should be 0 on success.

			int response_request_code = response.getInt( "RESPONSE_CODE" );
			if( response_request_code != 0 )
			{
				Log.w( "billing", "GET_PURCHASE_INFORMATION request response is not OK: " + response_request_code );
			}
		}
		catch( RemoteException e )
		{
			// The request never left, so its nonce would never be matched and is removed.
			removeNonce( nonce );
			Log.d( "billing", "Failed to send a GET_PURCHASE_INFORMATION request. Encountered a RemoteExcepetion." );
		}
	}

	private void handleRestoreTransactions( Intent startIntent, int startId )
	{
		restorePurchases();
	}

	private void handleResponseCode( Intent startIntent, int startId )
	{
		// request_id is only used in the log line for an unexpected code.
		long request_id = startIntent.getLongExtra( "request_id", INVALID_LONG_ID );
		int response_code = startIntent.getIntExtra( "response_code", INVALID_RESPONSE_CODE );

		// Each known code from 0 to 6 is only logged; none of them changes any state here.
		switch( response_code )
		{
			case 0:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_OK" );
				break;
			}

			case 1:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_USER_CANCELED" );
				break;
			}

			case 2:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_SERVICE_UNAVAILABLE" );
				break;
			}

			case 3:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_BILLING_UNAVAILABLE" );
				break;
			}

			case 4:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_ITEM_UNAVAILABLE" );
				break;
			}

			case 5:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_DEVELOPER_ERROR" );
				break;
			}

			case 6:
			{
				Log.d( "billing", "Response code: REQUEST_RESULT_ERROR" );
				break;
			}

			default:
			{
				Log.e( "billing", "Unexpected response code received: " + response_code + ", request_id=" + request_id );
			}
		}
	}

	private void handlePurchaseStateChanged( Intent startIntent, int startId )
	{
		String signed_data = startIntent.getStringExtra( "inapp_signed_data" );
		String signature = startIntent.getStringExtra( "inapp_signature" );
		// The signature is checked on the raw string before any JSON parsing, so unsigned or
		// altered data is never parsed.
		boolean signature_verified = verifySignature( signed_data, signature );

		if( signature_verified )
		{
			processPurchaseStateChangedStringData( signed_data );
		}
		else
		{
			Log.e( "billing", "Signature verification failed." );
		}
	}

	private boolean verifySignature( String signed_data, String signature_string )
	{
		boolean verified = false;

		PublicKey public_key = createPublicKey();
		// createSignature returns null if the key could not be built or the signature could not be
		// initialised, and that null case is checked below.
		Signature signature = createSignature( public_key, signed_data );

		if( signature == null )
		{
			Log.e( "billing", "Can't verify a null signature." );
		}
		else
		{
			try
			{
				// The signature string arrives Base64-encoded and must be decoded to raw bytes
				// before verify.
				byte[] signature_bytes = Base64.decode( signature_string );
				// verify returns false on a mismatch rather than throwing, so verified stays false
				// for forged data.
				verified = signature.verify( signature_bytes );
			}
			catch( SignatureException e )
			{
				Log.e( "billing", "SignatureException in verifySignature." );
				e.printStackTrace();
			}
			catch( Base64DecoderException e )
			{
				Log.e( "billing", "Base64DecoderException in verifySignature." );
				e.printStackTrace();
			}
		}

		return verified;
	}

	private PublicKey createPublicKey()
	{
		PublicKey public_key = null;
		String encoded_public_key = createEncodedPublicKey();

		try
		{
			// The joined string is Base64 for an X.509 SubjectPublicKeyInfo, which
			// X509EncodedKeySpec expects; any failure leaves public_key null.
			byte[] decodedKey = Base64.decode( encoded_public_key );
            KeyFactory keyFactory = KeyFactory.getInstance( KEY_FACTORY_ALGORITHM );
            public_key = keyFactory.generatePublic( new X509EncodedKeySpec( decodedKey ) );
		}
		catch( NoSuchAlgorithmException e )
		{
			Log.e( "billing", "No such algorithm." );
			e.printStackTrace();
		}
		catch( InvalidKeySpecException e )
		{
			Log.e( "billing", "Invalid key specification." );
			e.printStackTrace();
		}
		catch( Base64DecoderException e )
		{
			Log.e( "billing", "Base64 decoding failed." );
			e.printStackTrace();
		}

		return public_key;
	}

	/**
	 * Joins the first set of key pieces in the order shown into one Base64 string. Changing the
	 * order or any piece used here changes the key, and then every signature check fails.
	 */
	private String createEncodedPublicKey()
	{
		// Build encoded public key with real keys.

		String encoded_public_key = KEY_HOTEL + KEY_INDIGO + KEY_TANGO + KEY_FOXTROT + KEY_ZULU
			+ KEY_OSCAR + KEY_ECHO + KEY_ONE + KEY_PAPA + KEY_VICTOR
			+ KEY_UNIFORM + KEY_TWO + KEY_ALPHA + KEY_NOVEMBER + KEY_KILO
			+ KEY_DELTA + KEY_XRAY + KEY_SIERRA + KEY_GOLF + KEY_LIMA
			+ KEY_BRAVO + KEY_WHISKEY + KEY_JULIET + KEY_QUEBEC;

		// Decoy key built from fake keys; its result is discarded.

		( KEY_HOTEL + KEY_INDIGO + KEY_TANGO + KEY_FOXTROT + KEY_ZULU
			+ KEY_OSCAR + KEY_ECHO + KEY_ROMEO + KEY_PAPA + KEY_VICTOR
			+ KEY_UNIFORM + KEY_TWO + KEY_ALPHA + KEY_NOVEMBER + KEY_KILO
			+ KEY_DELTA + KEY_CHARLIE + KEY_SIERRA + KEY_GOLF + KEY_LIMA
			+ KEY_BRAVO + KEY_WHISKEY + KEY_MIKE + KEY_QUEBEC ).replace( 'c', 'd' ).replace( 'd', 'e' );

		// Only the first concatenation is returned.
		return encoded_public_key;
	}

	private Signature createSignature( PublicKey public_key, String signed_data )
	{
		Signature signature = null;

		if( public_key == null )
		{
			Log.e( "billing", "Can't create a signature with no public key." );
		}
		else
		{
			try
			{
				// The Signature is returned already initialised with the key and fed the signed
				// bytes, so verifySignature only has to call verify.
				signature = Signature.getInstance( SIGNATURE_ALGORITHM );

                signature.initVerify( public_key );
                // getBytes uses the platform default charset, which must give the same bytes that
                // were signed.
                signature.update( signed_data.getBytes() );
			}
			catch(  NoSuchAlgorithmException e)
			{
				Log.e( "billing", "NoSuchAlgorithmException." );
			}
			catch( InvalidKeyException e )
			{
				Log.e( "billing", "Invalid key specification." );
			}
			catch( SignatureException e )
			{
				Log.e( "billing", "Signature exception." );
			}
		}

		return signature;
	}

	private void processPurchaseStateChangedStringData( String string_data )
	{
		// A null return means the verified string was not valid JSON.
		JSONObject json_data = tryToConvertStringDataToJSONData( string_data );

		if( json_data == null )
		{
			Log.e( "billing", "Purchase state changed data could not be processed as JSON data." );
		}
		else
		{
			processPurchaseStateChangedJSONData( json_data );
		}
	}

	private JSONObject tryToConvertStringDataToJSONData( String string_data )
	{
		JSONObject json_data = null;

		try
		{
			json_data = new JSONObject( string_data );
		}
		catch( JSONException e )
		{
			Log.e( "billing", "JSONException when converting string to JSONObject." );
			e.printStackTrace();
		}

		return json_data;
	}

	private void processPurchaseStateChangedJSONData( JSONObject json_data )
	{
		// Make sure that this was the correct nonce, i.e. someone else isn't spoofing our app.

		boolean nonce_verified = verifyNonce( json_data );

		if( nonce_verified )
		{
			processVerifiedPurchases( json_data );
		}
		else
		{
			Log.e( "billing", "Failed to verify nonce while processing purchase state changed JSON data." );
		}
	}

	private boolean verifyNonce( JSONObject json_data )
	{
		boolean nonce_verified = false;
		// optLong returns 0 when "nonce" is missing or not a number, so 0 is read as "no nonce";
		// generateNonce never issues 0.
		long nonce = json_data.optLong( "nonce" );

		if( nonce == 0 )
		{
			Log.w( "billing", "No nonce found." );
		}
		else
		{
			// Only nonces this class generated and still holds in the static set pass this check.
			nonce_verified = isNonceKnown( nonce );
		}

		if( !nonce_verified )
		{
			Log.d( "billing", "Failed to verify nonce " + nonce );
		}

		return nonce_verified;
	}

	private void processVerifiedPurchases( JSONObject json_data )
	{
		// optJSONArray returns null if "orders" is missing or is not an array.
		JSONArray json_transactions_array = json_data.optJSONArray( "orders" );

		if( json_transactions_array == null )
		{
			Log.w( "billing", "Verified purchase state change, but no transactions found." );
		}
		else
		{
			processVerifiedPurchasesArray( json_transactions_array );
		}
	}

	private void processVerifiedPurchasesArray( JSONArray json_transactions_array )
	{
		ArrayList<String> notifications_list = new ArrayList<String>();

		// Orders that cannot be read as objects are skipped, and their notification IDs are not
		// confirmed.
		int num_transactions = json_transactions_array.length();

		for( int i_transaction = 0; i_transaction < num_transactions; i_transaction++ )
		{
			JSONObject json_transaction = tryToRetrieveTransactionAtIndex( json_transactions_array, i_transaction );

			if( json_transaction == null )
			{
				Log.w( "billing", "Failed to retrieve purchase state transaction from a JSON array." );
			}
			else
			{
				processJSONTransaction( json_transaction, notifications_list );
			}
		}

		// All collected IDs are confirmed in one request after the loop, whatever purchase state
		// each order had.
		confirmNotifications( notifications_list );
	}

	private JSONObject tryToRetrieveTransactionAtIndex( JSONArray json_transactions_array, int i_transaction )
	{
		JSONObject json_transaction = null;

		try
		{
			json_transaction = json_transactions_array.getJSONObject( i_transaction );
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}

		return json_transaction;
	}

	private void processJSONTransaction( JSONObject json_transaction, ArrayList<String> notifications_list )
	{
		// Missing fields fall back to defaults instead of throwing: -1 for state and time, and ""
		// for the strings.
		int purchase_state_id = json_transaction.optInt( "purchaseState", INVALID_INT_ID );
		String product_id = json_transaction.optString( "productId", "" );
		String package_name = json_transaction.optString( "packageName", "" );
		long purchase_time = json_transaction.optLong( "purchaseTime", INVALID_LONG_ID );
		String order_id = json_transaction.optString( "orderId", "" );
		String notification_id = json_transaction.optString( "notificationId", "" );
		String developer_payload = json_transaction.optString( "developerPayload", "" );

		// 0 is purchased, 1 cancelled and 2 refunded; only state 0 grants anything.
		switch( purchase_state_id )
		{
			case -1:
			{
				Log.w( "billing", "No purchase state ID provided." );
				break;
			}

			case 0:
			{
				processPurchasedTransaction( product_id, package_name, purchase_time,
					order_id, notification_id, developer_payload );
				break;
			}

			case 1:
			{
				processCancelledTransaction( product_id, package_name, purchase_time,
					order_id, notification_id, developer_payload );
				break;
			}

			case 2:
			{
				processRefundedTransaction( product_id, package_name, purchase_time,
					order_id, notification_id, developer_payload );
				break;
			}

			default:
			{
				Log.w( "billing", "Unexpected purchase state ID provided." );
				break;
			}
		}

		// Every readable order adds its notification ID, including unknown states and an empty
		// string when notificationId is missing.
		notifications_list.add( notification_id );
	}

	/**
	 * synchronized so two purchase broadcasts handled on the same instance do not grant products
	 * at the same time. A product ID not listed below is ignored.
	 */
	private synchronized void processPurchasedTransaction( String product_id, String package_name,
		long purchase_time, String order_id, String notification_id, String developer_payload )
	{
		// Process upgrade and one key in-app purchases.

		if( product_id.equals( "upgrade_to_full" ) )
		{
			// Each known product ID maps to one Billing.Product value, which is handed to the
			// app-wide billing object.
			Globals.getBilling().processPurchase( Billing.Product.UpgradeToFull );
		}
		else if( product_id.equals( "one_key" ) )
		{
			Globals.getBilling().processPurchase( Billing.Product.OneKey );
		}

		// Process ten key in-app purchase.

		else if( product_id.equals( "ten_keys" ) )
		{
			Globals.getBilling().processPurchase( Billing.Product.TenKeys );
		}

		// Process thirty key in-app purchase.

		else if( product_id.equals( "thirty_keys" ) )
		{
			Globals.getBilling().processPurchase( Billing.Product.ThirtyKeys );
		}
	}

	private void processCancelledTransaction( String product_id, String package_name,
		long purchase_time, String order_id, String notification_id, String developer_payload )
	{
		// Only logged; nothing that was granted is taken back.
		Log.d( "billing", "Transaction cancelled." );
	}

	private void processRefundedTransaction( String product_id, String package_name,
		long purchase_time, String order_id, String notification_id, String developer_payload )
	{
		// Only logged; nothing that was granted is taken back.
		Log.d( "billing", "Transaction Refunded." );
	}

	private void confirmNotifications( ArrayList<String> notifications_list )
	{
		// An empty list means no order could be read, so no request is sent.
		if( notifications_list.isEmpty() )
		{
			Log.w( "billing", "Confirming zero notifications!" );
		}
		else
		{
			// Send a confirm notifications request.

			String[] notification_ids = notifications_list.
										toArray( new String[ notifications_list.size() ] );
			// The same CONFIRM_NOTIFICATIONS request as handleConfirmNotification, but with every
			// collected ID at once.
			Bundle request = makeRequestBundle( "CONFIRM_NOTIFICATIONS" );
			request.putStringArray( "NOTIFY_IDS", notification_ids );

			try
			{
				Bundle response = market_billing_service.sendBillingRequest( request );
				int confirmation_result = response.getInt( "RESPONSE_CODE" );

				if( confirmation_result != 0 )
				{
					Log.w( "billing", "Confirm notifications response was not REQUEST_RESULT_OK." );
				}
			}
			catch( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}

		// Generate a nonce.

	private long generateNonce()
	{
		// Generate and remember the nonce.

		long nonce = 0;
		// _random is final and set at construction, so this check holds for every instance.
		Assert.check( _random != null );

		// Redraws on 0, because verifyNonce reads 0 as "no nonce". With a 64-bit range this loop
		// almost always runs once.
		while( nonce == 0 )
		{
			nonce = _random.nextLong();
		}

		// The set is static, so a nonce issued by one instance can be verified by another.
		_known_nonces.add( nonce );
		isNonceKnown( nonce );

		// Return the nonce.

		return nonce;
	}

	/**
	 * Removing an absent nonce has no effect.
	 */
	private void removeNonce( long nonce )
	{
		_known_nonces.remove( nonce );
	}

	/**
	 * Looks the nonce up in the shared static set.
	 */
	private boolean isNonceKnown( long nonce )
	{
		boolean known = _known_nonces.contains( nonce );

		return known;
	}

}
