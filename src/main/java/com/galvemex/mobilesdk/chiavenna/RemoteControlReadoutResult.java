package com.galvemex.mobilesdk.chiavenna;

/**
 * Immediate result of starting a readout; only Success implies the callback will be called.
 */
public enum RemoteControlReadoutResult
{
    /// <summary>
    /// The readout operation was successful.
    /// </summary>
    Success,
    /// <summary>
    /// The hearing device does not support the object.
    /// </summary>
    ObjectsNotSupported,
    /// <summary>
    /// The readout failed, indicating an error.
    /// </summary>
    Error
}
