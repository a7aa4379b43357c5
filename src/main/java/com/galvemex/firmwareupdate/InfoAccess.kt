/*
 * Lookup by four strings, of which only country may be null.
 */
package com.galvemex.firmwareupdate

/**
 * The product information (info database) of the hearing devices; the host app gives it. An item
 * is found by product (hardware type), software version and key; null when there is none.
 */
interface InfoAccess {
    fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String?
}
