// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the private label of a device; the session carries its value (numbered here in declaration order).
package com.galvemex.remotesupport.common.dto;

public enum DevicePrivateLabel {
    NO, NHS, LAPPERRE, SPEC_SAVER, UNITRON_GENERIC_PL, COSTCO, ARGOSY, ISTOK, BALANCE, SELECTIC, NOVA_SENSE, AMPLIFON,
    COSTCO_KIRKLAND, MIRACLE_EAR, RELATE, UNKNOWN;

    public final int value = ordinal();
}
