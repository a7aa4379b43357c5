package com.galvemex.mobilesdk.services.remotecontrol.mobilecore

import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.ObjectNotification
import com.galvemex.mobilecore.ObjectNotifier
import com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter

/**
 * A special implementation of an object observer that invokes the supplied galvemex.remotecontrol
 * object observer when receiving actual object data.
 */
internal class MCObjectNotifierObserverAdapter(
    /**
     * The galvemex.remotecontrol object observer to be used for sending object notifications
     */
    val rcObserver: RCObjectObserverAdapter
) : ObjectNotifier.ObjectObserver {
    /**
     * Called when objects of a device have changed; forwards them to the galvemex.remotecontrol observer
     *
     * @param device The device to which the object notification refers
     * @param objects The object notifications of the device
     */
    public override fun onObjectChanged(device: Device, objects: List<ObjectNotification>) {
        // The device argument is dropped, so the remotecontrol observer cannot tell which device
        // the batch came from. Each notification maps to one message, keeping the original list
        // order and size.
        this.rcObserver.onObjectChanged(
            objects.mapTo(ArrayList()) { it.toRCObjectMessage() }
        )
    }
}
