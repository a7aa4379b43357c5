/*
 * Static entry points for the SDK: getSdkApi returns the SdkApiImpl for the given context, handler
 * and whitelist flag, getContraSide swaps Left and Right, and sortDevicesLeftRight orders up to
 * two paired devices into a (left, right) Pair. Loading the class loads the native library.
 */
package com.galvemex.mobilesdk.chiavenna;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.galvemex.mobilesdk.chiavenna.internal.SdkApiImpl;

public class Galvemex {


	/**
	 * Get the sdk api instance
	 */
	public static SdkApi getSdkApi(Context context, Handler handler, Boolean whitelistEnabled) {
	    return SdkApiImpl.get(context, handler, whitelistEnabled);
    }

    /** Get the contra side of the given HD side.
     * @throws IllegalArgumentException if the given argument is not Left or Right
     */
    public static HDSide getContraSide(HDSide side) {
        // A null side throws NullPointerException from the switch, not IllegalArgumentException.
        switch (side) {
            case Left:
                return HDSide.Right;
            case Right:
                return HDSide.Left;
            default:
                throw new IllegalArgumentException("not a valid side "+side);
        }
    }

    /**
     * Utility function to assign paired devices into the two sides Left and Right.
     */
    public static Pair<SdkApi.PairedDeviceInfo, SdkApi.PairedDeviceInfo> sortDevicesLeftRight(
	    SdkApi.PairedDeviceInfo deviceInfo0,
            SdkApi.PairedDeviceInfo deviceInfo1) {
        Pair<SdkApi.PairedDeviceInfo,SdkApi.PairedDeviceInfo> deviceInfos;

        if (deviceInfo0 == null && deviceInfo1 == null) {
            deviceInfos = new Pair<>(null, null);
        } else if (deviceInfo0 != null && deviceInfo1 != null && deviceInfo0.getSide() == deviceInfo1.getSide()) {
            throw new IllegalArgumentException("Both devices are "+deviceInfo0.getSide());
        } else {
            // dInfo holds a non-null device and outerDeviceInfo holds the other, which may be
            // null; dInfo's side decides the order. A Right device0 with a null device1 gives
            // (null, Right), and a Right device0 with a Left device1 gives (Left, Right).
            SdkApi.PairedDeviceInfo dInfo;
            SdkApi.PairedDeviceInfo outerDeviceInfo;
            if (deviceInfo0 == null) {
                dInfo = deviceInfo1;
                outerDeviceInfo = null;
            } else {
                dInfo = deviceInfo0;
                outerDeviceInfo = deviceInfo1;
            }

            if (dInfo.getSide() == HDSide.Left) {
                deviceInfos = new Pair<>(dInfo, outerDeviceInfo);
            } else {
                deviceInfos = new Pair<>(outerDeviceInfo, dInfo);
            }
        }
        return deviceInfos;
    }

    static {
        // Runs once at class initialization, before any static method here executes; if the
        // library is missing, it throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
	}
}
