/*
 * Declares the two outcomes a currency reports once for each spend request.
 */
package com.syletra.plunk.currency;

public interface SpendCallback
{
    void onSpendSuccess();
    void onSpendFailure();
}
