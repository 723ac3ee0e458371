package com.mbridge.msdk.out;

/** Stand-in for Mintegral's placement and unit ids of an ad. */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    boolean isEmpty() {
        return placementId == null || placementId.isEmpty() || unitId == null || unitId.isEmpty();
    }

    @Override
    public String toString() {
        return placementId + "/" + unitId;
    }
}
