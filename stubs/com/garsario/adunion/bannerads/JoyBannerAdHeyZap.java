package com.garsario.adunion.bannerads;

/**
 * Stand-in for the GarsaRio ad union's HeyZap banner adapter, not the real SDK.
 */
public class JoyBannerAdHeyZap extends JoyBannerAdAdapter
{
}
