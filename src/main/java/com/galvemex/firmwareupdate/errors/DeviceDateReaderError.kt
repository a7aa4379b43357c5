/*
 * Message-only errors for reading device data, plus one shared Generic error for unsupported
 * products. Because that error is a single instance, its stack trace shows where it was created,
 * not where it is thrown.
 */
package com.galvemex.firmwareupdate.errors

/**
 * The data read from a device before its update could not be taken apart.
 */
sealed class DeviceDateReaderError(message: String) : Exception(message) {
    class TableInvalid(message: String) : DeviceDateReaderError(message)

    class NumberOfEntriesDoesNotMatch(message: String) : DeviceDateReaderError(message)

    class MemoryDeviceDateReader(message: String) : DeviceDateReaderError(message)
}

/**
 * The info database does not know the device's product: the firmware update does not handle it.
 */
val productNotSupportedError: FirmwareUpdateError = FirmwareUpdateError.Generic("Product not supported")
