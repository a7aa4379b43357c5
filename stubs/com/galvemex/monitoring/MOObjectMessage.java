// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a device object as read or to be written.
package com.galvemex.monitoring;

public final class MOObjectMessage {
    private final int objectId;
    private final MOArrayContext context;
    private final byte[] serializedObjectPayload;

    public MOObjectMessage(int objectId, MOArrayContext context, byte[] serializedObjectPayload) {
        this.objectId = objectId;
        this.context = context;
        this.serializedObjectPayload = serializedObjectPayload;
    }

    public int getObjectId() {
        return objectId;
    }

    public MOArrayContext getContext() {
        return context;
    }

    public byte[] getSerializedObjectPayload() {
        return serializedObjectPayload;
    }

    @Override
    public String toString() {
        return "MOObjectMessage{" + "objectId=" + objectId + ", context=" + context + ", serializedObjectPayload=" + java.util.Arrays.toString(serializedObjectPayload) + "}";
    }
}
