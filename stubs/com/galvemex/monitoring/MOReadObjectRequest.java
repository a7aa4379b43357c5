// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a device object to read (context null for a singular object).
package com.galvemex.monitoring;

public final class MOReadObjectRequest {
    private final int objectId;
    private final MOArrayContext context;

    public MOReadObjectRequest(int objectId, MOArrayContext context) {
        this.objectId = objectId;
        this.context = context;
    }

    public int getObjectId() {
        return objectId;
    }

    public MOArrayContext getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "MOReadObjectRequest{" + "objectId=" + objectId + ", context=" + context + "}";
    }
}
