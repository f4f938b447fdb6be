/*
 * Implements PurchaseCallback while holding the title layout it was built for; it declares no
 * methods itself.
 */
package com.syletra.plunk.Screens.Title;

import com.syletra.plunk.Utilities.PurchaseCallback;

final class TitleLayoutListener implements PurchaseCallback
{
	final TitleLayout titleView;
	
	TitleLayoutListener(final TitleLayout titleView)
	{
		this.titleView = titleView;
	}
}
