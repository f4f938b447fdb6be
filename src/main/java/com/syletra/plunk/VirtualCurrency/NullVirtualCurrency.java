package com.syletra.plunk.VirtualCurrency;

public class NullVirtualCurrency extends VirtualCurrency
{
	// relies on the do-nothing defaults of the base class
}
