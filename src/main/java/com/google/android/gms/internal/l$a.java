/*
 * Checked exception that keeps the l instance it belongs to, optionally wrapping a cause.
 */
package com.google.android.gms.internal;

public class l$a extends Exception {
    final l dQ;

    public l$a(l owner) {
        dQ = owner;
    }

    public l$a(l owner, Throwable throwable) {
        super(throwable);
        dQ = owner;
    }
}
