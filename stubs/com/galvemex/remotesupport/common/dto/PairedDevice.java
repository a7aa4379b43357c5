// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// a paired hearing device as the app's pairing manager reports it to the session.
package com.galvemex.remotesupport.common.dto;

public class PairedDevice {
    public final String serialNumber;
    public final long binauralGroupId;
    public final String bluetoothName;
    public final String productId;
    public final String serializedPairedDeviceHandle;
    public final DeviceFittingSide side;
    public final int privateLabel;

    public PairedDevice(String serialNumber, long binauralGroupId, String bluetoothName, String productId,
                        String serializedPairedDeviceHandle, DeviceFittingSide side, int privateLabel) {
        this.serialNumber = serialNumber;
        this.binauralGroupId = binauralGroupId;
        this.bluetoothName = bluetoothName;
        this.productId = productId;
        this.serializedPairedDeviceHandle = serializedPairedDeviceHandle;
        this.side = side;
        this.privateLabel = privateLabel;
    }
}
