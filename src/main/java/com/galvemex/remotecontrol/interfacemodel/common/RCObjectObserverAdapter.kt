package com.galvemex.remotecontrol.interfacemodel.common

import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ObjectNotifierObserver

/**
 * RCObjectObserverAdapter wraps an ObjectNotifierObserver, exposed as its
 * [objectObserver].
 */
interface RCObjectObserverAdapter {
    /**
     * The Object Notifier Observer
     */
    val objectObserver: ObjectNotifierObserver

    /**
     * Event of changed object(s).
     *
     * @param objectMessages List of changed objects, each with a status code. The status
     *                 codes are:
     *
     * OK - The object was read successfully.
     *
     * UNKNOWN_ID - There is no process with the specified id on the remote server.
     *
     * UNKNOWN_INSTANCE_ID - The process was found on the server but it exists neither
     *    as a singleton, i.e. without instances, nor with a matching instance identifier.
     *
     * UNKNOWN_PROPERTY_ID - The process was found on the server but it does not support
     * the given property ID.
     *
     * WRONG_TYPE - The requested property was found but has not been declared to be an object
     * in accordance with the object-property model definitions.
     *
     * INVALID_VALUE - The value or ObjectMsg state transition not available by SAM.
     *
     * ENUM_NOT_ALLOWED - This is an enum array value which declares certain flags to be
     * unavailable as value for some reason. The value passed to the remote server contains
     * unavailable flags.
     */
    fun onObjectChanged(objectMessages: ArrayList<ObjectMessage>)
}
