/*
 * Checks that spending through TapjoyCurrency lowers the stub Tapjoy balance, tells the listener
 * each new balance, and reports success. The stub answers at once on the calling thread, so the
 * test needs no waiting.
 */
package com.syletra.plunk.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The points balance kept against Tapjoy, as its listener sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class TapjoyCurrencyTest
{
	@Test
	public void spendTellsTheListenerOfTheLowerBalance()
	{
		final TapjoyCurrency currency = new TapjoyCurrency();
		final List<Integer> balances = new ArrayList<Integer>();
		// A one-element array, because the anonymous callback can only capture final locals.
		final boolean[] spent = { false };
		currency.setListener(new PointsListener()
		{
			public void onPointsChanged()
			{
				balances.add(currency.getPoints());
			}
		});
		currency.onStart();
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(100);
		currency.refreshPoints();

		currency.spendPoints(30, new SpendCallback()
		{
			public void onSpendSuccess()
			{
				spent[0] = true;
			}

			public void onSpendFailure()
			{
			}
		});

		assertTrue(spent[0]);
		// The stub balance starts at 0: awarding 100 then spending 30 leaves 70.
		assertEquals(Arrays.asList(0, 100, 70), balances);
	}
}
