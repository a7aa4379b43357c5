/*
 * Holds the details of a paired device as plain values set once in the constructor; the binaural
 * group id is the only field that can change afterwards. DeviceChannelAccessImpl passes the
 * serialized handle to the bridge for every connect, disconnect, send, reboot and ARS request.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.support.annotation.Nullable;

import com.galvemex.mobilesdk.chiavenna.HDFittingType;
import com.galvemex.mobilesdk.chiavenna.HDSide;
import com.galvemex.mobilesdk.chiavenna.SdkApi;

public class PairedDeviceInfoImpl implements SdkApi.PairedDeviceInfo {
    private HDSide side;
    private String bluetoothName;
    private String productId;
    private String deviceLabel;
    private String serialNumber;

    /**
     * May be null, as may the group id and fitting type, so callers of these getters must allow
     * for null.
     */
    @Nullable
    private String contraSerialNumber;
    @Nullable
    private Integer binauralGroupId;
    @Nullable
    private HDFittingType fittingType;
    /**
     * Brand, private label and option values are stored as given, with no range check.
     */
    private int mainBrand;
    private int privateLabel;
    private int deviceOptions;

    /**
     * An opaque string that identifies the device to the bridge; it is stored and returned
     * unchanged.
     */
    private String serializedPairedDeviceHandle;

    public PairedDeviceInfoImpl(HDSide side, String bluetoothName, String productId, String deviceLabel, String serialNumber,
                                String contraSerialNumber, Integer binauralGroupId, HDFittingType fittingType, int mainBrand,
                                int privateLabel, int deviceOptions, String serializedPairedDeviceHandle) {

        this.side = side;
        this.bluetoothName = bluetoothName;
        this.productId = productId;
        this.deviceLabel = deviceLabel;
        this.serialNumber = serialNumber;
        this.contraSerialNumber = contraSerialNumber;
        this.binauralGroupId = binauralGroupId;
        this.fittingType = fittingType;
        this.mainBrand = mainBrand;
        this.privateLabel = privateLabel;
        this.deviceOptions = deviceOptions;
        this.serializedPairedDeviceHandle = serializedPairedDeviceHandle;
    }

    @Override
    public HDSide getSide() {
        return side;
    }

    @Override
    public String getBluetoothName() {
        return bluetoothName;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getDeviceLabel() {
        return deviceLabel;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getContraSerialNumber() {
        return contraSerialNumber;
    }

    @Override
    public Integer getBinauralGroupId() {
        return binauralGroupId;
    }

    @Override
    public void setBinauralGroupId(Integer groupId) {
        this.binauralGroupId = groupId;
    }

    @Override
    public HDFittingType getFittingType() {
        return fittingType;
    }

    @Override
    public int getMainBrand() {
        return mainBrand;
    }

    @Override
    public int getPrivateLabel() {
        return privateLabel;
    }

    @Override
    public int getDeviceOptions() {
      return deviceOptions;
    }

    @Override
    public String getSerializedPairedDeviceHandle() {
        return this.serializedPairedDeviceHandle;
    }
}
