package com.anythink.splashad.api;

/**
 * Stand-in for the AnyThink splash "eye" ad handed to onAdDismiss; the stand-in always passes null.
 */
public interface IATSplashEyeAd {
}
