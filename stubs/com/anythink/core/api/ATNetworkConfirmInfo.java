package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ATNetworkConfirmInfo (download confirmation data): empty.
 */
public class ATNetworkConfirmInfo {
}
