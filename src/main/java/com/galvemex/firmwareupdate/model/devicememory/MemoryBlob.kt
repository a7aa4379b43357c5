/*
 * Describes device memory: bytes read at an address, and a request giving an address and a length.
 */
package com.galvemex.firmwareupdate.model.devicememory

/**
 * Bytes of the device's memory at an address.
 */
class MemoryBlob(val address: UInt, val data: UByteArray)

class ReadMemoryRequest(val address: UInt, val length: UInt)
