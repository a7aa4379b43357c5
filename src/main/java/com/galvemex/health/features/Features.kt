/*
 * Decides which health metrics and rolling logs a device supports. The host's product info lists
 * the device objects each product version supports. DefaultSupportedObjectsExtractor parses that
 * list. SupportedFeaturesFilter keeps each feature whose required objects all appear in it, and
 * DeviceFeatureSuppressor empties the result for CROS transmitters. InfoRepositoryImpl passes each
 * lookup straight on to the host's HealthInfoAccess.
 */
package com.galvemex.health.features

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.features.provider.RequiredObjectsProvider
import com.galvemex.health.logger.logW

/** The logs a device can keep for the health metrics. */
enum class HealthFeatureLog { STEP_COUNT, WALKING_DISTANCE }

/** The values a device can report live for the health metrics. */
enum class HealthFeatureLive { STEP_COUNT, WALKING_DISTANCE }

/** The host's product information (the info data of a product and version). */
interface HealthInfoAccess {
    fun getInfoItem(productKey: String, productVersion: String, key: String): String?
}

fun interface InfoRepository {
    fun getInfoItem(productKey: String, productVersion: String, key: String): String?
}

class InfoRepositoryImpl(private val infoAccess: HealthInfoAccess) : InfoRepository {
    override fun getInfoItem(productKey: String, productVersion: String, key: String) =
        infoAccess.getInfoItem(productKey, productVersion, key)
}

/** The device objects a product supports in a version, and in the latest version of the product. */
interface SupportedObjectsExtractor {
    fun getSupportedObjects(productKey: String, productVersion: String): Set<DeviceObjectId>
    fun getLatestSupportedObjects(productKey: String, productVersion: String): Set<DeviceObjectId>
}

/**
 * Reads the objects from the info items `SupportedObjects` and `LatestSupportedObjects` of the
 * device's product and version: object names separated by commas. No item means no objects.
 */
class DefaultSupportedObjectsExtractor(private val infoRepository: InfoRepository) : SupportedObjectsExtractor {
    override fun getSupportedObjects(productKey: String, productVersion: String) =
        read(productKey, productVersion, SUPPORTED_OBJECTS)

    override fun getLatestSupportedObjects(productKey: String, productVersion: String) =
        read(productKey, productVersion, LATEST_SUPPORTED_OBJECTS)

    /**
     * With no item, orEmpty gives an empty string, which splits into one empty piece that the
     * filter drops, so the set is empty. Names must match a DeviceObjectId entry exactly and are
     * case-sensitive. An unmatched name is logged with the product and version and then dropped,
     * so a misspelt name quietly narrows support. A name listed twice collapses in toSet.
     */
    private fun read(productKey: String, productVersion: String, key: String): Set<DeviceObjectId> =
        infoRepository.getInfoItem(productKey, productVersion, key).orEmpty().split(',')
            .map { it.trim() }.filter { it.isNotEmpty() }
            .mapNotNull { name ->
                DeviceObjectId.entries.firstOrNull { it.name == name }
                    ?: null.also { logW("SupportedObjectsExtractor", "Unknown device object $name of $productKey $productVersion") }
            }.toSet()

    companion object {
        const val SUPPORTED_OBJECTS = "SupportedObjects"
        const val LATEST_SUPPORTED_OBJECTS = "LatestSupportedObjects"
    }
}

class DeviceObjectsHelper(private val supportedObjectsExtractor: SupportedObjectsExtractor) {
    /**
     * Checks only the device's current product version, never the latest-version list.
     */
    fun isSupported(device: HCHealthDevice, id: DeviceObjectId): Boolean =
        id in supportedObjectsExtractor.getSupportedObjects(device.productKey, device.productVersion)
}

/** A CROS transmitter only picks up sound for the other side: it keeps no health data. */
class DeviceFeatureSuppressor {
    /**
     * Generic, so the same suppressor serves log, live and group feature sets. Every device that
     * is not a CROS transmitter gets its set back unchanged.
     */
    fun <F> suppress(device: HCHealthDevice, features: Set<F>): Set<F> = if (device.isCrosTx) emptySet() else features
}

/** The features of [requiredObjectsProvider] whose objects the device supports (or would in its latest version). */
class SupportedFeaturesFilter<F>(
    private val supportedObjectsExtractor: SupportedObjectsExtractor,
    private val requiredObjectsProvider: RequiredObjectsProvider<F>,
) {
    /**
     * latestVersion only chooses which info item is read. The required-objects map is the same
     * either way.
     */
    fun filter(device: HCHealthDevice, latestVersion: Boolean = false): Set<F> {
        val supported = if (latestVersion) {
            supportedObjectsExtractor.getLatestSupportedObjects(device.productKey, device.productVersion)
        } else {
            supportedObjectsExtractor.getSupportedObjects(device.productKey, device.productVersion)
        }
        // A feature is kept only when every object it needs is supported. For example, log
        // STEP_COUNT needs three objects, so a product that lists two of them loses it. A feature
        // with an empty required set would always pass, because containsAll of an empty set is
        // true.
        return requiredObjectsProvider.requiredObjects.filterValues { supported.containsAll(it) }.keys
    }
}
