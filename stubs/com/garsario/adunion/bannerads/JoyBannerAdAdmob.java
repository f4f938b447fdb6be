package com.garsario.adunion.bannerads;

/**
 * Stand-in for the GarsaRio ad union's Admob banner adapter, not the real SDK.
 */
public class JoyBannerAdAdmob extends JoyBannerAdAdapter
{
}
