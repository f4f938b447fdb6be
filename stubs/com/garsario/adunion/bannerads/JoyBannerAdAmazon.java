package com.garsario.adunion.bannerads;

/**
 * Stand-in for the GarsaRio ad union's Amazon banner adapter, not the real SDK.
 */
public class JoyBannerAdAmazon extends JoyBannerAdAdapter
{
}
