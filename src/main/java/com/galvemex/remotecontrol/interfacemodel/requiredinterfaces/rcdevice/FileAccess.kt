package com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice

import com.galvemex.remotecontrol.FileReadResult
import com.galvemex.remotecontrol.FileWriteResult

/**
 * Access to files
 */
interface FileAccess {
    /**
     * Returns the header part of the Fitting Blob.
     * The Fitting Blob header is comprised of unique identifiers regarding a [HearingDevice],
     * such as model, chip family, number of channels, and transducer.
     * This is used for obtaining device details.
     */
    fun readFittingBlobHeader(): FileReadResult

    /**
     * Returns the whole Fitting Blob of the [HearingDevice] the RemoteControl currently is
     * connected to.
     * This is used for downloading the UAB binary in the context of progressing on the
     * [ProcessorStateMachine.FirmwareUpdate].
     *
     * Implementation requirements: The RCDevice should return error if files are not yet downloaded.
     * The library can make a second attempt to get the file later.
     * The RCDevice can temporarily not provide files during activities such as unpairing.
     */
    fun readFittingBlob(): FileReadResult

    /**
     * Returns the header part of the UAB.
     * The UAB header contains a list of attached components, i.e. (HW-, firmware)-component pairs,
     * e.g. the connected hearing device, application software, and optionally firmwares for programming
     * remote hardware.
     * This is used in the context of looking for firmware updates.
     */
    fun readUabHeader(): FileReadResult

    /**
     * Returns a block of [size] bytes of the UAB file.
     * This is used for consecutively reading blocks of content from the UAB file
     * in the context of progressing on the [ProcessorStateMachine.FirmwareUpdate] or
     * [ProcessorStateMachine.HDFUActionStateMachine].
     *
     * @param size block size indicated in number of bytes to read from the UAB file.
     */
    fun readUab(size: Int): FileReadResult

    /**
     * Writes a block of the UAB file.
     * This is used for consecutively writes blocks of UAB file onto file system
     * in the context of progressing on the [ProcessorStateMachine.FirmwareUpdate].
     *
     * @param data data to be written onto file system.
     * @param size data size block received from remote control in bytes
     */
    fun writeUab(data: ByteArray, size: Int): FileWriteResult
}
