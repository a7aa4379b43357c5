/*
 * Collects a device's data before a firmware update: identification data, fitting and extract
 * files, an optional user adjustment file, tuning memory and, when supported, usage logging.
 * Everything is returned as one DeviceData, or as a failed Result. Tuning memory is read from
 * address 0. If that address holds a production parameter table header, the table is walked entry
 * by entry, nested tables are followed recursively, and the data of the ids in
 * ProductionParameterId is kept under its address; otherwise one fixed-length block is stored
 * under key 0. The private ProductionParameterTable wraps raw bytes and decodes little-endian
 * fields. Usage logging is suspended while it is read and set running again afterwards.
 */
package com.galvemex.firmwareupdate.preparation

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.SetUsageLoggingStateActionDeviceObject
import com.galvemex.communicationtypes.generated.UsageLoggingState
import com.galvemex.communicationtypes.generated.UsageLoggingStateBox
import com.galvemex.communicationtypes.generated.getRawName
import com.galvemex.firmwareupdate.errors.DeviceDateReaderError
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.model.HPReadCommandId
import com.galvemex.firmwareupdate.model.devicememory.ReadMemoryRequest
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import com.galvemex.firmwareupdate.preparation.model.FileSystemInfoExtract
import com.galvemex.firmwareupdate.preparation.parser.InfoDbParser
import com.galvemex.firmwareupdate.preparation.parser.SupportedObjectsMobileConverter

class DeviceDataReader {

    /**
     * Wraps raw bytes read from device memory and reads all multi-byte fields little-endian. The
     * entry and count getters go through checkBounds and throw TableInvalid when an index is past
     * the end; isProductionParameterTableHeader and calculateSize index the array directly.
     */
    private data class ProductionParameterTable(val table: UByteArray) {

        companion object {
            private const val BYTE_BLOCKS_IN_INT = 4
            private const val HEADER_LENGTH = 4

            const val PRODUCTION_PARAMETER_ID_PRODUCTION_PARAMETER_TABLE: UShort = 1u
            const val PRODUCTION_PARAMETER_INFRASTRUCTURE_CATEGORY: UByte = 6u

            /**
             * A header matches when byte 0, the length in 4-byte blocks, is at least 4, byte 1
             * equals category 6, and bytes 2 and 3 read low byte first give id 1. For example, the
             * bytes 0A 06 01 00 match.
             */
            fun isProductionParameterTableHeader(header: ProductionParameterTable): Boolean {
                return header.table[0] >= BYTE_BLOCKS_IN_INT.toUInt() &&
                    header.table[1] == PRODUCTION_PARAMETER_INFRASTRUCTURE_CATEGORY &&
                    (
                        (header.table[2].toInt() and 0xFF) or (header.table[3].toInt() shl 8)
                        ) == PRODUCTION_PARAMETER_ID_PRODUCTION_PARAMETER_TABLE.toInt()
            }
        }

        /**
         * Reads the entry count from bytes 4 to 7, right after the 4-byte header; the bytes 04 00
         * 00 00 give 4.
         */
        val entriesCount: Long
            get() {
                val range = indicesRequiredForUInt(HEADER_LENGTH)
                checkBounds(range.last)
                return toLittleEndianLong(table.slice(range))
            }

        /**
         * Reads the id from the first two bytes of an 8-byte entry, low byte first. The entry's
         * next two bytes are not read by any method here.
         */
        fun getEntryId(entryStartIndex: Int): UShort {
            checkBounds(entryStartIndex + 1)
            return ((table[entryStartIndex].toInt() and 0xFF) or (table[entryStartIndex + 1].toInt() and 0xFF shl 8)).toUShort()
        }

        /**
         * Reads the address from bytes 4 to 7 of the entry. Checking only the last index is
         * enough, because the indices are consecutive.
         */
        fun getEntryAddress(entryStartIndex: Int): UInt {
            val range =
                indicesRequiredForUInt(entryStartIndex + BYTE_BLOCKS_IN_INT)
            checkBounds(range.last)
            return toLittleEndianLong(table.slice(range)).toUInt()
        }

        /**
         * Assembles four bytes with list[0] as the lowest. Masking each byte to 8 bits keeps the
         * result in 0..0xFFFFFFFF, so it is never negative as a Long. The list needs at least four
         * elements.
         */
        private fun toLittleEndianLong(list: List<UByte>): Long {
            return (
                (list[3].toLong() and 0xFF shl 24) or
                    (list[2].toLong() and 0xFF shl 16) or
                    (list[1].toLong() and 0xFF shl 8) or
                    (list[0].toLong() and 0xFF)
                )
        }

        /**
         * Returns four consecutive indices starting at from; for example, 4 gives 4..7.
         */
        private fun indicesRequiredForUInt(from: Int): IntRange {
            return from until (from + BYTE_BLOCKS_IN_INT)
        }

        /**
         * Rejects negative indices as well as indices at or past the end.
         */
        private fun checkBounds(highestIndex: Int) {
            if (highestIndex < 0 || highestIndex >= table.size) {
                throw DeviceDateReaderError.TableInvalid(
                    "Index out of bounds. Requires table size > $highestIndex but is ${table.size}",
                )
            }
        }

        /**
         * Byte 0 counts the 4-byte blocks that follow the 4-byte header. So 10 gives 10*4+4 = 44,
         * and the largest value, 255, gives 1024.
         */
        fun calculateSize(): Int = (table[0].toInt() and 0xFF) * BYTE_BLOCKS_IN_INT + HEADER_LENGTH
    }

    /**
     * Reads in a fixed order inside runCatching, so any exception, including those from
     * getOrThrow, becomes a failed Result instead of propagating to the caller.
     */
    suspend fun read(
        device: FirmwareUpdateDevice,
        extract: FileSystemInfoExtract,
        infoDbParser: InfoDbParser,
    ): Result<DeviceData> =
        runCatching {
            // This flag controls both the SUSPENDED write and read in readUsageLogging and the
            // RUNNING write in writeUsageLoggingAction.
            val usageLoggingSupported = infoDbParser.parse(
                device.descriptor,
                InfoDbParser.InfoType.HI_SUPPORTED_OBJECTS_MOBILE,
                SupportedObjectsMobileConverter,
            ).getOrThrow()
            val identificationData = device.readHp(HPReadCommandId.IDENTIFICATION).getOrThrow().toByteArray()
            val fittingData = device.readFile(extract.fittingBlobId).getOrThrow().toByteArray()
            val extractFileData = readExtractFiles(device, extract)
            val fittingTuningData = readTuning(device)
            // When userAdjustmentBlobId is null, no read is made and the field stays null.
            val userAdjustmentFileData = extract.userAdjustmentBlobId?.let {
                device.readFile(it).getOrThrow().toByteArray()
            }

            // Logging is SUSPENDED while its data is read and set back to RUNNING afterwards. The
            // write must stay after the read. A failure while reading still sets logging back to
            // RUNNING.
            val usageLoggingData = try {
                readUsageLogging(device, usageLoggingSupported)
            } finally {
                writeUsageLoggingAction(device, usageLoggingSupported)
            }

            DeviceData(
                identificationData = identificationData,
                fittingTuningData = fittingTuningData,
                fittingData = fittingData,
                extractFileData = extractFileData,
                usageLoggingData = usageLoggingData,
                userAdjustmentFileData = userAdjustmentFileData,
            )
        }

    /**
     * Makes one device read per file id and builds a map keyed by that id. The first failed read
     * throws and skips the remaining ids.
     */
    private suspend fun readExtractFiles(
        device: FirmwareUpdateDevice,
        extract: FileSystemInfoExtract,
    ): Map<Int, ByteArray> =
        extract.fileIds.associateWith {
            device.readFile(it).getOrThrow().toByteArray()
        }

    /**
     * Only restores RUNNING, pairing with the SUSPENDED write in readUsageLogging. It does nothing
     * when logging is unsupported.
     */
    private suspend fun writeUsageLoggingAction(
        device: FirmwareUpdateDevice,
        isLoggingSupported: Boolean,
    ) {
        if (!isLoggingSupported) return

        val stateBox = UsageLoggingStateBox(UsageLoggingState.RUNNING)
        device.writeSam(listOf(SetUsageLoggingStateActionDeviceObject(stateBox)))
    }

    private suspend fun readTuning(
        device: FirmwareUpdateDevice,
    ): Map<UInt, UByteArray> {
        val tuningData = mutableMapOf<UInt, UByteArray>()

        val startAddress = TUNING_HEADER_START_ADDR
        // Only the 4 header bytes are read first, so that the full table size can be taken from
        // byte 0 before the whole table is fetched.
        val header = readMemory(device, startAddress, HEADER_LENGTH)

        return if (ProductionParameterTable.isProductionParameterTableHeader(header)) {
            val productionParameterTableSize = header.calculateSize()
            readProductionParameterTable(
                device,
                startAddress,
                productionParameterTableSize,
                tuningData,
            )
            tuningData
        } else {
            // Without a production parameter table header a fixed size block is read.
            val rawProductionParameterTable = readMemory(
                device,
                startAddress,
                CORTI_ONE_TUNING_LENGTH,
            )

            // Key 0u is the start address, which matches the address keys used for the parsed
            // parameters.
            tuningData[0u] = rawProductionParameterTable.table
            tuningData
        }
    }

    /**
     * Production parameter ids whose data is stored in the tuning data.
     */
    enum class ProductionParameterId constructor(@Suppress("detekt.WRONG_DECLARATION_ORDER") val value: UShort) {
        HYBRID_IDENTIFICATION(0x3u),
        DEVICE_IDENTIFICATION(0xCu),
        PRODUCT_OPTIONS(0xFu),
        DEVICE_IDENTIFICATION_EXTENSION(0x10u),
        ACOUSTIC_CALIBRATION(0x15u),
        ITE_CHARACTERISTICS(0x18u),
        CASABLANCA_CHARACTERISTICS(0x1Cu),
        CASABLANCA_IDENTIFICATION(0x1Du),
        ;
    }

    /**
     * Reads the production parameter table at [address] and stores the data of every known
     * production parameter in [tuningData]. Nested production parameter tables are read recursively.
     */
    private suspend fun readProductionParameterTable(
        device: FirmwareUpdateDevice,
        address: UInt,
        size: Int,
        tuningData: MutableMap<UInt, UByteArray>,
    ) {
        // The size comes from a header read made by the caller, so the whole table is fetched in
        // one request.
        val rawProductionParameterTable = readMemory(device, address, size)

        val numberOfProductionParameterTableEntries = rawProductionParameterTable.entriesCount
        // Rejects corrupt data. With size 44, expectedEntryCount gives (44-4-8)/8 = 4, so bytes 4
        // to 7 must also read 4.
        if (numberOfProductionParameterTableEntries != expectedEntryCount(size).toLong()) {
            throw DeviceDateReaderError.NumberOfEntriesDoesNotMatch(
                "The number of production parameter entries ($numberOfProductionParameterTableEntries) is inconsistent. Corrupted data.",
            )
        }

        // Entries start at byte 8 and are 8 bytes apart. Entry 0 is at 8 and entry 3 at 32, so
        // with size 44 the entries end at byte 39.
        for (entryIndex in 0L..<numberOfProductionParameterTableEntries) {
            val entryStartByteIndex =
                HEADER_LENGTH + ENTRY_COUNT_FIELD_SIZE + ENTRY_SIZE * entryIndex.toInt()

            val entryId = rawProductionParameterTable.getEntryId(entryStartByteIndex)
            val dataAddress = rawProductionParameterTable.getEntryAddress(entryStartByteIndex)
            /*
             * Production parameter table might have several different possible valid chunk sizes.
             * Therefore, the size is read from the header at the entry address, whose first byte
             * contains the length of the production parameter table in bytes / 4. The number can
             * be at most 255 for a chunk size of ~1kb.
             */
            if (entryId == ProductionParameterTable.PRODUCTION_PARAMETER_ID_PRODUCTION_PARAMETER_TABLE) {
                val productionParameterTableSize =
                    calculateTableSizeForAddress(device, dataAddress)
                // A nested table writes into the same map, so its parameters join those of the
                // outer table. The recursion goes as deep as the tables are nested on the device.
                readProductionParameterTable(
                    device,
                    dataAddress,
                    productionParameterTableSize,
                    tuningData,
                )
            } else {
                // Ids not in ProductionParameterId are skipped. A matching id is read at the size
                // given by its own header and stored under dataAddress, so entries that point to
                // the same address end up as one map value.
                for (productionParameterId in ProductionParameterId.values()) {
                    if (productionParameterId.value == entryId) {
                        val productionParameterTableSize =
                            calculateTableSizeForAddress(device, dataAddress)
                        val rawProductionParameter =
                            readMemory(device, dataAddress, productionParameterTableSize)
                        tuningData[dataAddress] = rawProductionParameter.table
                        break
                    }
                }
            }
        }
    }

    /**
     * Integer division rounds down: size 44 gives (44-4-8)/8 = 4, and so does every size from 44
     * to 51.
     */
    private fun expectedEntryCount(tableSize: Int): Int {
        return (tableSize - ENTRY_COUNT_FIELD_SIZE - (CRC32_SIZE * 2)) / ENTRY_SIZE
    }

    /**
     * Reads only the 4 header bytes at entryAddress and takes the full length from byte 0. This
     * costs one extra device read for each entry that is followed.
     */
    private suspend fun calculateTableSizeForAddress(
        device: FirmwareUpdateDevice,
        entryAddress: UInt,
    ): Int {
        val perRawProductionParameterTable = readMemory(device, entryAddress, HEADER_LENGTH)
        return perRawProductionParameterTable.calculateSize()
    }

    /**
     * Requests one block and uses only the first response blob. A missing response or empty data
     * throws, which guarantees that byte 0 exists for calculateSize. Data shorter than length is
     * not rejected here.
     */
    private suspend fun readMemory(
        device: FirmwareUpdateDevice,
        entryAddress: UInt,
        length: Int,
    ): ProductionParameterTable {
        val dataBlobs = device
            .readMemory(listOf(ReadMemoryRequest(entryAddress, length.toUInt())))
            .getOrThrow()
        val data = dataBlobs
            .firstOrNull()
            ?.data
            ?: throw DeviceDateReaderError.MemoryDeviceDateReader("Could not extract a response for memory read.")
        if (data.isEmpty()) {
            throw DeviceDateReaderError.TableInvalid("Index 0 out of bounds for length: ${data.size}")
        }
        return ProductionParameterTable(data)
    }

    /**
     * On devices without usage logging support, returns an empty map without writing anything.
     */
    private suspend fun readUsageLogging(
        device: FirmwareUpdateDevice,
        isUsageLoggingSupported: Boolean,
    ): Map<String, ByteArray> {
        if (!isUsageLoggingSupported) return mapOf()

        // SUSPENDED is sent before the read. read() restores RUNNING in a finally block, even if
        // this write or the read fails.
        device.writeSam(
            listOf(
                SetUsageLoggingStateActionDeviceObject(
                    UsageLoggingStateBox(UsageLoggingState.SUSPENDED),
                ),
            ),
        )

        val response = device.readSam(DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION_V2).getOrThrow().serialize()

        // The result map has one entry, keyed by the object's raw name.
        val deviceObjId = DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION_V2.getRawName()
        val loggingDataV2 = response.toByteArray()

        return mapOf(deviceObjId to loggingDataV2)
    }

    /**
     * readTuning uses the HEADER_LENGTH declared here, while ProductionParameterTable uses its own
     * constant of the same value.
     */
    companion object {
        private const val HEADER_LENGTH = 4
        private const val ENTRY_COUNT_FIELD_SIZE = 4
        private const val ENTRY_SIZE = 8
        private const val CRC32_SIZE = 4
        private const val TUNING_HEADER_START_ADDR: UInt = 0u
        private const val TUNING_HEADER_LENGTH = 4
        private const val CORTI_ONE_TUNING_LENGTH = 1024
    }
}
