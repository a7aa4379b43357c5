/*
 * Builds BleDeviceImpl objects from this package's DeviceAddressImpl or DeviceIdentityImpl. Every
 * device it creates shares one log-service wrapper and the Android Context given to the
 * constructor. Any other DeviceAddress or DeviceIdentity subclass is rejected with
 * IllegalArgumentException.
 */
package com.galvemex.deviceabstraction;

import android.content.Context;

import com.galvemex.mobileapps.deviceabstractionhardware.BleDevice;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceFactory;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceAddress;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

public final class BleDeviceFactoryImpl extends BleDeviceFactory {

    private final LogService logService;
    private final Context context;

    public BleDeviceFactoryImpl( LogService logService, Context context ) {
        // One LogServiceExImpl wrapper is made here and passed to every device, so devices do not
        // each wrap the service again.
        this.logService = new LogServiceExImpl( logService );
        this.context = context;
    }

    /**
     * create BleDevice from DeviceAddress
     */
    public BleDevice createFromDeviceAddress( DeviceAddress deviceAddress ) {

        // The underlying Android address string is only reachable through DeviceAddressImpl, so
        // foreign subclasses cannot be used. A null argument also fails this test, and the
        // getClass() call in the message then throws NullPointerException.
        if (!(deviceAddress instanceof DeviceAddressImpl)) {
            throw new IllegalArgumentException("Expected an instance of type 'DeviceAddressImpl'. Found '" + deviceAddress.getClass().getSimpleName() + "'");
        }

        return new BleDeviceImpl( logService, context, (DeviceAddressImpl)deviceAddress );
    }

    /**
     * create BleDevice from DeviceIdentity
     */
    public BleDevice createFromDeviceIdentity( DeviceIdentity deviceIdentity ) {
        if (!(deviceIdentity instanceof DeviceIdentityImpl)) {
            throw new IllegalArgumentException("Expected an instance of type 'DeviceIdentityImpl'. Found '" + deviceIdentity.getClass().getSimpleName() + "'");
        }

        // The identity constructor turns the identity into an address first, so both factory
        // methods produce the same kind of device.
        return new BleDeviceImpl( logService, context, (DeviceIdentityImpl)deviceIdentity );
    }
}
