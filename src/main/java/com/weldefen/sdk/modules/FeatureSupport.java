/*
 * Whether a device supports a feature: UNDETERMINED until it is known, then ENABLED, DISABLED or
 * UNSUPPORTED.
 */
package com.weldefen.sdk.modules;

public enum FeatureSupport {
    UNDETERMINED,
    ENABLED,
    DISABLED,
    UNSUPPORTED
}
