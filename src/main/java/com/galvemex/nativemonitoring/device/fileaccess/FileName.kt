/*
 * Names the device files that a feature's requirements can list, such as the shared client data
 * file.
 */
package com.galvemex.nativemonitoring.device.fileaccess

enum class FileName { SHARED_CLIENT_DATA, FITTING_BLOB }
