package com.galvemex.firmwareupdate.helpers

/**
 * Each item is a fixed byte range; startIndex plus length must stay within the data array for
 * supported schemas.
 */
@Suppress("EnumEntryName")
internal enum class SharedClientDataItem(
    /* The length of the item in bytes */
    val length: Int,

    /* The zero-based start offset of the item in bytes. */
    val startIndex: Int,

    /* The first schema version that contains this item. */
    val availableSinceSchemaVersion: SharedClientDataVersion,

    /* The defaultValue for the item, used to validate the data written in the data tables. */
    val defaultValue: Byte? = null
) {
    SCHEMA_VERSION(
        length = 1,
        startIndex = 0,
        availableSinceSchemaVersion = SharedClientDataVersion.V1_0
    ),

    /**
     * Bytes 95 and 96 hold the country code.
     */
    COUNTRY_CODE(
        length = 2,
        startIndex = 95,
        availableSinceSchemaVersion = SharedClientDataVersion.V1_8,
        defaultValue = defaultValueForStrings
    );
}
