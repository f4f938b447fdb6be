package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's offers view callback, not the real SDK.
 */
public interface TapjoyViewNotifier
{
	void viewWillOpen(int view_type);

	void viewDidOpen(int view_type);

	void viewWillClose(int view_type);

	void viewDidClose(int view_type);
}
