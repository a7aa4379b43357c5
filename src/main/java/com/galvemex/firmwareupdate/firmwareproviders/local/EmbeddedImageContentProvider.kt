package com.galvemex.firmwareupdate.firmwareproviders.local

import android.content.res.AssetManager
import java.io.File

/**
 * A helper class to access embedded directories and files in the application's assets.
 */

internal class EmbeddedImageContentProvider(private val assetManager: AssetManager) {

    companion object {
        const val EMBEDDED_RESOURCE = "EmbeddedResources"
    }

    /**
     * Get the contents of a directory (in the application's assets) at [path] as a collection.
     */
    fun getDirectoryContents(path: String): Sequence<String> = try {
        // Paths resolve under the EmbeddedResources asset folder; a null listing becomes an empty
        // sequence.
        assetManager.list("$EMBEDDED_RESOURCE${File.separator}$path")?.asSequence() ?: emptySequence()
    } catch(throwable: Throwable) {
        // Any failure is logged and swallowed, so callers cannot tell a missing folder from an
        // empty one.
        throwable.printStackTrace()
        emptySequence()
    }

    /**
     * Get the text contents of the file (in the application's assets) at [path].
     */
    fun getFileContents(path: String): String? = try {
        // The stream is read to the end with the default UTF-8 charset; a missing or unreadable
        // file gives null.
        assetManager.open("${EMBEDDED_RESOURCE}${File.separator}$path").bufferedReader().readText()
    } catch(throwable: Throwable) {
        throwable.printStackTrace()
        null
    }
}
