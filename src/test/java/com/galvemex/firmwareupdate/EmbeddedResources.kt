/*
 * Packs the given texts into a temporary zip and registers it as an extra asset path on the test
 * application's asset manager, so asset reads see the new entries.
 */
package com.galvemex.firmwareupdate

import android.content.res.AssetManager
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.robolectric.RuntimeEnvironment

/**
 * The app's assets with an APK added that holds [files] (text by path) under
 * assets/EmbeddedResources, where the local firmware repository looks.
 */
internal fun embeddedResources(files: Map<String, String>): AssetManager {
    val apk = File.createTempFile("embedded", ".apk").apply { deleteOnExit() }
    // use closes the zip and writes its directory before the path is added; an unclosed archive
    // could not be read.
    ZipOutputStream(apk.outputStream()).use { zip ->
        files.forEach { (path, text) ->
            zip.putNextEntry(ZipEntry("assets/EmbeddedResources/$path"))
            zip.write(text.toByteArray())
        }
    }
    return RuntimeEnvironment.getApplication().assets.apply { addAssetPath(apk.path) }
}
