/*
 * Turns the File elements of a device's file system info into file ids grouped by their Type
 * attribute. DeviceInformationReader uses them to find the fitting, user adjustment, shared client
 * data and extract files.
 */
package com.galvemex.firmwareupdate.preparation.model

import com.galvemex.firmwareupdate.preparation.parser.InfoDbParser

/**
 * The ids of a device's files as its info database names them: the fitting, the (optional) user
 * adjustment and shared client data files, and the files whose contents go to the backend with
 * the device's data.
 */
class FileSystemInfoExtract(
    val fittingBlobId: Int,
    val userAdjustmentBlobId: Int?,
    val sharedClientDataId: Int?,
    val fileIds: List<Int>,
) {
    /**
     * The companion object is the converter, so the class name itself can be passed to
     * InfoDbParser.parse.
     */
    companion object : InfoDbParser.Converter<FileSystemInfoExtract> {
        override fun convert(elements: List<Map<String, String>>): FileSystemInfoExtract {
            // Elements with a missing or non-numeric Id are dropped, and ids keep document order.
            // Single-file types take only the first match, and a missing fitting file throws,
            // which fails the parse.
            fun idsOf(type: String) = elements.filter { it["Type"] == type }.mapNotNull { it["Id"]?.toIntOrNull() }
            return FileSystemInfoExtract(
                fittingBlobId = idsOf("FittingBlob").firstOrNull() ?: throw IllegalArgumentException("No fitting file"),
                userAdjustmentBlobId = idsOf("UserAdjustmentBlob").firstOrNull(),
                sharedClientDataId = idsOf("SharedClientData").firstOrNull(),
                fileIds = idsOf("Extract"),
            )
        }
    }
}
