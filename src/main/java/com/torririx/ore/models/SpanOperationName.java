package com.torririx.ore.models;

/**
 * BLE operations traced by the SpanHandler; the raw value is the span's operation name.
 */
public enum SpanOperationName {
    PERIPHERAL_CONNECTION("peripheral_connection"),
    LOADER_CONNECTION("loader_connection"),
    MTU_NEGOTIATION("mtu_negotiation"),
    DISCOVER_SERVICES("discover_services"),
    WRITE_CHARACTERISTIC("write_characteristic"),
    READ_CHARACTERISTIC("read_characteristic"),
    READ_DESCRIPTOR("read_descriptor"),
    NOTIFICATION_ON("notification_on"),
    NOTIFICATION_OFF("notification_off");

    private final String rawValue;

    SpanOperationName(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
