package com.garsario.adunion;

/**
 * Stand-in for the GarsaRio ad union's banner positions, not the real SDK.
 */
public enum JoyBannerAdPosition
{
	POS_LEFT_TOP,
	POS_MID_TOP,
	POS_RIGHT_TOP,
	POS_LEFT_MID,
	POS_MID_MID,
	POS_MID_RIGHT,
	POS_LEFT_BOTTOM,
	POS_MID_BOTTOM,
	POS_RIGHT_BOTTOM
}
