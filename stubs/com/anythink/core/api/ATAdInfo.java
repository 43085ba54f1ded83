package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ATAdInfo: names the placement and ad format of a placeholder ad.
 */
public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", format=" + format + "}";
    }
}
