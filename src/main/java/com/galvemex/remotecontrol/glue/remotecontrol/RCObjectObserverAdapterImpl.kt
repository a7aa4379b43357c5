/*
 * Bridges RCDevice change callbacks back to a Device-level observer by forwarding each batch of
 * object messages together with the Device captured when the adapter was built.
 */
package com.galvemex.remotecontrol.glue.remotecontrol

import com.galvemex.remotecontrol.Device
import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ObjectNotifierObserver
import com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter

import java.util.ArrayList

class RCObjectObserverAdapterImpl(
    private val device: Device,
    override val objectObserver: ObjectNotifierObserver
) : RCObjectObserverAdapter {

    override fun onObjectChanged(objectMessages: ArrayList<ObjectMessage>) {
        objectObserver.onObjectChanged(device, objectMessages)
    }
}
