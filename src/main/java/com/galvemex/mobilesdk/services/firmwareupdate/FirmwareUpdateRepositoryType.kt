/*
 * Lets the caller choose the firmware source: Local carries the asset manager to read from, and
 * Remote carries no data of its own.
 */
package com.galvemex.mobilesdk.services.firmwareupdate

import android.content.res.AssetManager

/**
 * Where the firmware comes from: the app's assets (EmbeddedResources) or the backend of the SDK's
 * network configuration.
 */
sealed class FirmwareUpdateRepositoryType {
    class Local(val assetManager: AssetManager) : FirmwareUpdateRepositoryType()

    object Remote : FirmwareUpdateRepositoryType()
}
