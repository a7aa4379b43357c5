// Stand-in for a enum of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the features the engine reports.
package com.galvemex.monitoring;

public enum MOFeature {
    BATTERY_STATE,
    BATTERY_REMAINING_USAGE_TIME,
    WEARING_TIME,
    ROGER_LICENSE_INFO,
    AUTO_ON,
    HFP_SUPPORT_WIDE_BAND_SPEECH,
    DOUBLE_TAP_CONTROL,
    CROS_DOUBLE_TAP_CONTROL,
    TAP_SENSITIVITY,
    RENDEZVOUS_ID,
    COUNTRY_CODE,
    I_BEACON,
    IMPLANT_LOCK_INFO,
    IMPLANT_ICS_ID,
    IMPLANT_CONFIGURATION,
    IMPLANT_IMPEDANCES_MEASUREMENT,
    IMPLANT_CANCEL_OPERATION,
}
