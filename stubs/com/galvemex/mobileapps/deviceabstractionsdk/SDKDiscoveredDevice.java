// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): a hearing device seen by the discovery; compared by value.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.Objects;

public final class SDKDiscoveredDevice {
    private final String bluetoothName, productId, deviceLabel, serialNumber, contraSerialNumber;
    private final Integer binauralGroupId;
    private final int side, fittingType, mainBrand, privateLabel, deviceOptions;

    public SDKDiscoveredDevice(String bluetoothName, String productId, String deviceLabel, String serialNumber,
                               String contraSerialNumber, Integer binauralGroupId, int side, int fittingType,
                               int mainBrand, int privateLabel, int deviceOptions) {
        this.bluetoothName = bluetoothName;
        this.productId = productId;
        this.deviceLabel = deviceLabel;
        this.serialNumber = serialNumber;
        this.contraSerialNumber = contraSerialNumber;
        this.binauralGroupId = binauralGroupId;
        this.side = side;
        this.fittingType = fittingType;
        this.mainBrand = mainBrand;
        this.privateLabel = privateLabel;
        this.deviceOptions = deviceOptions;
    }

    public String getBluetoothName() { return bluetoothName; }
    public String getProductId() { return productId; }
    public String getDeviceLabel() { return deviceLabel; }
    public String getSerialNumber() { return serialNumber; }
    public String getContraSerialNumber() { return contraSerialNumber; }
    public Integer getBinauralGroupId() { return binauralGroupId; }
    /** 0 is left, 1 is right. */
    public int getSide() { return side; }
    public int getFittingType() { return fittingType; }
    public int getMainBrand() { return mainBrand; }
    public int getPrivateLabel() { return privateLabel; }
    public int getDeviceOptions() { return deviceOptions; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SDKDiscoveredDevice)) return false;
        SDKDiscoveredDevice d = (SDKDiscoveredDevice) o;
        return Objects.equals(bluetoothName, d.bluetoothName) && Objects.equals(productId, d.productId)
                && Objects.equals(deviceLabel, d.deviceLabel) && Objects.equals(serialNumber, d.serialNumber)
                && Objects.equals(contraSerialNumber, d.contraSerialNumber) && Objects.equals(binauralGroupId, d.binauralGroupId)
                && side == d.side && fittingType == d.fittingType && mainBrand == d.mainBrand
                && privateLabel == d.privateLabel && deviceOptions == d.deviceOptions;
    }

    @Override
    public int hashCode() {
        return Objects.hash(bluetoothName, productId, deviceLabel, serialNumber, contraSerialNumber, binauralGroupId,
                side, fittingType, mainBrand, privateLabel, deviceOptions);
    }
}
