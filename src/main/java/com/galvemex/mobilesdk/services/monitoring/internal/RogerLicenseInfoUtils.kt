/*
 * Maps the bridge's Roger license info to the SDK's public RogerLicenseInfo by converting each of
 * its two statuses.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.monitoring.RogerLicenseInfo
import com.galvemex.mobilesdk.services.monitoring.RogerLicenseStatus
import com.galvemex.monitoring.MORogerLicenseInfo
import com.galvemex.monitoring.MORogerLicenseStatus

internal fun MORogerLicenseInfo.toRogerLicenseInfo() = RogerLicenseInfo(
    schoolAdultStatus = this.schoolAdultStatus.toRogerLicenseStatus(),
    adultStatus = this.adultStatus.toRogerLicenseStatus()
)

/**
 * The when has no else branch, so a new MORogerLicenseStatus constant breaks compilation until it
 * is mapped here.
 */
private fun MORogerLicenseStatus.toRogerLicenseStatus() = when (this) {
    MORogerLicenseStatus.NOT_INSTALLED -> RogerLicenseStatus.NOT_INSTALLED
    MORogerLicenseStatus.INSTALLED -> RogerLicenseStatus.INSTALLED
    MORogerLicenseStatus.BOOKED -> RogerLicenseStatus.BOOKED
}
