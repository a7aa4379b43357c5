// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the Release Independent Services state of a device.
package com.galvemex.mobileapps.deviceabstractionsdk;

public enum SDKArsSupportType {
    NOT_SUPPORTED, SUPPORTED_BUT_NO_RID_IS_SAVED, SUPPORTED
}
