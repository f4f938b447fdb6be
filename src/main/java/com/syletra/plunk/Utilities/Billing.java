/*
 * Wraps an optional in-app biller and turns completed purchases into player rewards. Each store
 * call (activation, deactivation, restoring, support check and purchase request) becomes a no-op,
 * or false, when the biller is null. processPurchase grants keys or the full upgrade through the
 * player records database and reports status to the server. The static attemptToPurchaseProduct is
 * the entry point: it checks the store through the Billing held by Globals before requesting a
 * purchase. Two optional listeners are stored and are invoked only when onKeyCountChange or
 * onUpgradedToFull is called.
 */
package com.syletra.plunk.Utilities;

import android.app.Activity;
import android.util.Log;

import com.syletra.plunk.Billing.InAppBiller;
import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Reporting.StatusReporter;

public class Billing
{
    public enum Product
    {
        UpgradeToFull,
        OneKey,
        TenKeys,
        ThirtyKeys,
    }

    /**
     * Restores earlier purchases straight away when the store is supported, so construction can
     * already reach the store; a null biller skips this.
     */
    public Billing(InAppBiller in_app_biller)
    {
        _in_app_biller = in_app_biller;
        if (isBillingSupported())
        {
            restorePurchases();
        }
    }

    public void activateForActivity(Activity activity)
    {
        if (_in_app_biller != null)
        {
            _in_app_biller.activateForActivity(activity);
        }
    }

    public void deactivate()
    {
        if (_in_app_biller != null)
        {
            _in_app_biller.deactivate();
        }
    }

    public void restorePurchases()
    {
        if (_in_app_biller != null)
        {
            _in_app_biller.restorePurchases();
        }
    }

    public boolean isBillingSupported()
    {
        boolean billing_supported;
        if (_in_app_biller == null)
        {
            billing_supported = false;
        } else
        {
            billing_supported = _in_app_biller.isBillingSupported();
        }
        return billing_supported;
    }

    /**
     * The request is reported before the null check, so it is counted even when no biller exists.
     */
    public void requestPurchase(Product product, Activity activity)
    {
        StatusReporter.reportPurchaseRequest(product);
        if (_in_app_biller != null)
        {
            _in_app_biller.requestPurchase(product, activity);
        }
    }

    /**
     * Grants the reward for a completed purchase: 1, 10 or 30 keys, or the full upgrade, which is
     * granted at most once. Keys go straight into the records database; this method does not call
     * the key-count or upgrade listeners.
     */
    public void processPurchase(Product product)
    {
        switch (product)
        {
            case UpgradeToFull:
                upgradeToFull();
                break;
            case OneKey:
                Globals.getPlayerRecordsDatabase().addKeys(1);
                StatusReporter.reportStatusToServer(StatusReporter.STATUS_PURCHASED_ONE_KEY);
                break;
            case TenKeys:
                Globals.getPlayerRecordsDatabase().addKeys(10);
                StatusReporter.reportStatusToServer(StatusReporter.STATUS_PURCHASED_TEN_KEYS);
                break;
            case ThirtyKeys:
                Globals.getPlayerRecordsDatabase().addKeys(30);
                StatusReporter.reportStatusToServer(StatusReporter.STATUS_PURCHASED_THIRTY_KEYS);
                break;
            default:
                Log.e("billing", "Unknown product.");
                break;
        }
    }

    /**
     * With no store, the parent activity shows its store-not-available dialog instead.
     */
    public static void attemptToPurchaseProduct(Activity parent_activity, Product product)
    {
        // Globals.getBilling does not create the Billing lazily, so this needs Globals
        // initialization to have built it first.
        if (Globals.getBilling().isBillingSupported())
        {
            StatusReporter.reportStatusToServer(StatusReporter.STATUS_STORE_AVAILABLE);
            Globals.getBilling().requestPurchase(product, parent_activity);
        } else
        {
            StatusReporter.reportStatusToServer(StatusReporter.STATUS_STORE_NOT_AVAILABLE);
            parent_activity.showDialog(Dialogs.ID_STORE_NOT_AVAILABLE);
        }
    }

    public interface OnKeyCountChangeListener
    {
        void onKeyCountChange(int delta_keys);
    }

    public interface OnUpgradedToFullListener
    {
        void onUpgradedToFull();
    }

    /**
     * Holds one listener; setting another replaces it, and null turns notification off.
     */
    public void setKeyCountChangeListener(OnKeyCountChangeListener key_count_change_listener)
    {
        _key_count_change_listener = key_count_change_listener;
    }

    public void onKeyCountChange(int delta_keys)
    {
        if (_key_count_change_listener != null)
        {
            _key_count_change_listener.onKeyCountChange(delta_keys);
        }
    }

    public void setUpgradedToFullListener(OnUpgradedToFullListener upgraded_to_full_listener)
    {
        _upgraded_to_full_listener = upgraded_to_full_listener;
    }

    public void onUpgradedToFull()
    {
        if (_upgraded_to_full_listener != null)
        {
            _upgraded_to_full_listener.onUpgradedToFull();
        }
    }

    /**
     * Repeat upgrades are ignored: the flag is checked first, so the NUM_KEYS_ON_UPGRADE bonus of
     * 5 keys is granted only on the first upgrade.
     */
    private void upgradeToFull()
    {
        boolean already_upgraded = Globals.getPlayerRecordsDatabase().getUpgradedToFull();
        if (!already_upgraded)
        {
            Globals.getPlayerRecordsDatabase().setUpgradedToFull(true);
            StatusReporter.reportStatusToServer("upgraded_to_full");
            Globals.getPlayerRecordsDatabase().addKeys(NUM_KEYS_ON_UPGRADE);
        }
    }

    private InAppBiller _in_app_biller = null;
    private OnKeyCountChangeListener _key_count_change_listener = null;
    private OnUpgradedToFullListener _upgraded_to_full_listener = null;
    public static final int NUM_KEYS_ON_UPGRADE = 5;
}
