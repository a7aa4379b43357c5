/*
 * The read-only description shared by discovered and paired devices. Only the CROS role is
 * observable, so it alone can change while watched.
 */
package com.galvemex.mobilesdk.services.common

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.Side

/** A hearing device as the SDK describes it, discovered or paired. */
interface Device {
    /**
     * Null when the device has no binaural group.
     */
    val binauralGroupId: UInt?
    val bluetoothName: String
    val hearingSystemType: HearingSystemType
    val crosIdentification: Observable<CrosIdentification>
    val mainBrand: MainBrand
    val deviceLabel: String
    val privateLabel: PrivateLabel
    val distributor: Distributor
    val fittingType: FittingType
    val productId: ProductId
    val serialNumber: String
    val side: Side
}
