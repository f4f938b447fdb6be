/*
 * Marker interface for ad event listeners, with no methods declared.
 */
package com.syletra.plunk.Advertisements;

public interface AdListener {
}
