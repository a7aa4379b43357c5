/*
 * Presents a discovered device by reading from the wrapped SDKDiscoveredDevice and converting side
 * and fitting type through SdkApiImpl helpers. The only local state is a binaural group id that,
 * when set, overrides the device's own value.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKDiscoveredDevice;
import com.galvemex.mobilesdk.chiavenna.HDFittingType;
import com.galvemex.mobilesdk.chiavenna.HDSide;
import com.galvemex.mobilesdk.chiavenna.SdkApi;

public class DiscoveryResultImpl implements SdkApi.DiscoveryResult{
	final SDKDiscoveredDevice device;
	/**
	 * Null means no override, and getBinauralGroupId then falls back to the device's value.
	 */
	Integer binauralGroupId = null;

	public DiscoveryResultImpl(SDKDiscoveredDevice device) {
		this.device = device;
    this.binauralGroupId = null;
	}

	@Override
	public String getBluetoothName() {
	    return device.getBluetoothName();
	}

    @Override
    public String getProductId() {
        return device.getProductId();
    }

    @Override
    public String getDeviceLabel() {
        return device.getDeviceLabel();
    }

    @Override
    public boolean hasContra() {
      // without a binaural group id, fall back to the contra serial number
      boolean hasContra = device.getBinauralGroupId() != null ? (device.getBinauralGroupId() != 0) :
              (device.getContraSerialNumber() != null && !device.getContraSerialNumber().isEmpty());
      return hasContra;
    }

    @Override
    public HDSide getSide() {
        return SdkApiImpl.getSide(device.getSide());
    }

    @Override
    public String getSerialNumber() {
        return device.getSerialNumber();
    }

	@Override
	public String getContraSerialNumber() {
		return device.getContraSerialNumber();
	}

    @Override
    public Integer getBinauralGroupId() {
        return binauralGroupId != null ? binauralGroupId : device.getBinauralGroupId();
    }

    @Override
    public void setBinauralGroupId(Integer groupId) {
        this.binauralGroupId = groupId;
    }

	@Override
	public HDFittingType getFittingType() {
		return SdkApiImpl.getFittingType(device.getFittingType());
	}

	@Override
	public int getMainBrand() {
		return device.getMainBrand();
	}

	@Override
	public int getPrivateLabel() {
		return device.getPrivateLabel();
	}

    @Override
    public int getDeviceOptions() {
        return device.getDeviceOptions();
    }
}
