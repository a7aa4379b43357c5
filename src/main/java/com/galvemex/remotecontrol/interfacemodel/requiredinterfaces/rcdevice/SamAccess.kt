package com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice

import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ReadObjectRequest
import com.galvemex.remotecontrol.ReadObjectsResponse
import com.galvemex.remotecontrol.WriteObjectsResponse
import com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter

/**
 * Access to the Solution Access Module (SAM)
 * The SAM contains the functional blocks of the remote control.
 * Everything is addressable via the SAM interface, such as states, and settings, of the remote control.
 * It is also responsible for fetching objects and requests to the remote.
 */
interface SamAccess {
    /**
     * Registers object observer for ObjectNotifier.
     * One call from the library -- the idea is that we will always have all objects registered.
     *
     * @param rcObserver [RCObjectObserverAdapter] object
     * @param objectIds [ArrayList] of objects to be observed.
     */
    fun registerObjectNotifierObserver(
        rcObserver: RCObjectObserverAdapter,
        objectIds: ArrayList<Int>
    )
    /**
     * Un-registers object observer for ObjectNotifier.
     * It is no requirement to unregister the observer.
     * The observer may be released if any of below occur:
     *  Observer destructor call,
     *  Observer self release after notification,
     *  Remote control feature is tore down and core reference released,
     *  Client deinitializes [RCDevice]
     *
     * @param rcObserver [RCObjectObserverAdapter] object
     */
    fun unregisterObjectNotifierObserver(
        rcObserver: RCObjectObserverAdapter
    )

    /**
     * Read object(s).
     *
     * @param requests The request message.
     * @return [ReadObjectsResponse] object
     */
    fun readObjects(requests: ArrayList<ReadObjectRequest>): ReadObjectsResponse

    /**
     * A single writing request for object(s).
     *
     * @param objectMessages The array containing one or more object messages.
     * @return [WriteObjectsResponse] object.
     */
    fun writeObjects(objectMessages: ArrayList<ObjectMessage>): WriteObjectsResponse
}
