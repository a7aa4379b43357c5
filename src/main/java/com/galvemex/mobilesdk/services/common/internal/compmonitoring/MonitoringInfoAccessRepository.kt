/*
 * Answers which device objects and files a product supports. It reads text items from the core's
 * info repository on the given dispatcher and turns the listed names into enum entries. Both
 * queries share one parser, so they split the text the same way and fail the same way.
 */
package com.galvemex.mobilesdk.services.common.internal.compmonitoring

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.InfoRepository
import com.galvemex.mobilesdk.services.common.ProductId
import com.galvemex.nativemonitoring.device.fileaccess.FileName
import com.galvemex.nativemonitoring.device.samaccess.ObjectInformation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** What a product offers to the monitoring component, from the host's product information. */
internal interface MonitoringInfoAccessRepository {
    suspend fun getSupportedObjects(productId: ProductId, baseProductVersion: String): Result<Map<DeviceObjectId, ObjectInformation>>
    suspend fun getSupportedDeviceFiles(productId: ProductId, baseProductVersion: String): Result<List<FileName>>
}

/**
 * Reads the items "HiSupportedObjectsMobile" and "HiSupportedFilesMobile" of the product's hardware
 * type and base version: the names of the objects (and files) separated by white space or commas.
 * An unknown name is skipped; a missing item fails.
 */
internal class MonitoringInfoAccessRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val infoRepository: InfoRepository,
) : MonitoringInfoAccessRepository {
    /**
     * Names must match DeviceObjectId entry names exactly, case included. Each id found maps to an
     * ObjectInformation built from it, and a repeated name collapses into one key.
     */
    override suspend fun getSupportedObjects(productId: ProductId, baseProductVersion: String) =
        names(productId, baseProductVersion, "HiSupportedObjectsMobile").map { names ->
            names.mapNotNull { name -> DeviceObjectId.entries.firstOrNull { it.name == name } }.associateWith { ObjectInformation(it) }
        }

    /**
     * Unlike object ids, a repeated file name appears in the list once for each time it is listed.
     */
    override suspend fun getSupportedDeviceFiles(productId: ProductId, baseProductVersion: String) =
        names(productId, baseProductVersion, "HiSupportedFilesMobile").map { names ->
            names.mapNotNull { name -> FileName.entries.firstOrNull { it.name == name } }
        }

    /**
     * runCatching turns both a missing item and any exception from the repository into a failed
     * Result, so nothing is thrown to the caller.
     */
    private suspend fun names(productId: ProductId, version: String, key: String): Result<List<String>> = withContext(dispatcher) {
        runCatching {
            val item = infoRepository.getInfoItem(productId.hardwareType, version, key, null)
                ?: throw NoSuchElementException("No $key for ${productId.hardwareType} $version")
            // " A, B " splits into "", "A", "B" and "", and the filter keeps only A and B.
            item.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        }
    }
}
