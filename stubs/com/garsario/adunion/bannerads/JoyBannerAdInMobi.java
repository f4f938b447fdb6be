package com.garsario.adunion.bannerads;

/**
 * Stand-in for the GarsaRio ad union's InMobi banner adapter, not the real SDK.
 */
public class JoyBannerAdInMobi extends JoyBannerAdAdapter
{
}
