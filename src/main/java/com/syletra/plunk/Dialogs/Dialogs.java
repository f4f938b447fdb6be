/*
 * Holds the integer ids that name each dialog when it is asked for through an activity's
 * managed-dialog calls; NeedMoreKeysDialog, for one, passes ID_STORE_NOT_AVAILABLE to
 * Activity.showDialog.
 */
package com.syletra.plunk.Dialogs;

public class Dialogs
{
    /**
     * The values are neither contiguous nor in order, but each must stay distinct, since an
     * activity's showDialog keys its dialogs by id.
     */
    public static final int ID_FREE_KEY_AWARDED                 = 0;
    public static final int ID_NEED_MORE_KEYS                   = 2;
    public static final int ID_NEED_MORE_VIRTUAL_CURRENCY       = 14;
    public static final int ID_RATE_FOR_MORE_LEVELS             = 5;
    public static final int ID_RECEIVED_NEW_KEYS                = 6;
    public static final int ID_STORE_NOT_AVAILABLE              = 7;
    public static final int ID_THANK_YOU_FOR_RATING             = 9;
    public static final int ID_THANK_YOU_FOR_UPGRADING          = 10;
    public static final int ID_UNLOCK_LEVEL                     = 11;
    public static final int ID_UPGRADE_FOR_MORE_LEVELS          = 12;
    public static final int ID_UPGRADE_TO_CONTINUE              = 13;
}
