package com.garsario.adunion.bannerads;

/**
 * Stand-in for the GarsaRio ad union's Mmedia banner adapter, not the real SDK.
 */
public class JoyBannerAdMmedia extends JoyBannerAdAdapter
{
}
