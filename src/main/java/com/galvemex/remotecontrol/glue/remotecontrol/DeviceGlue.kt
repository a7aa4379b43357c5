/*
 * Adapts an RCDevice to the Device interface by forwarding every read, write, file and connection
 * call to it unchanged. Observer registration is the one place with extra work: the caller's
 * ObjectNotifierObserver is wrapped in an RCObjectObserverAdapterImpl that holds this glue, so
 * change notifications reach the observer with this Device as their source.
 */
package com.galvemex.remotecontrol.glue.remotecontrol

import com.galvemex.remotecontrol.Device
import com.galvemex.remotecontrol.DeviceDescriptor
import com.galvemex.remotecontrol.FileReadResult
import com.galvemex.remotecontrol.FileWriteResult
import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ObjectNotifierObserver
import com.galvemex.remotecontrol.ReadObjectRequest
import com.galvemex.remotecontrol.ReadObjectsResponse
import com.galvemex.remotecontrol.WriteObjectsResponse
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice

import java.util.ArrayList

class DeviceGlue(private val rcDevice: RCDevice) : Device {

    override fun getDeviceDescriptor(): DeviceDescriptor = rcDevice.deviceDescriptor

    override fun isConnected(clientHandle: Int): Boolean = rcDevice.isConnected(clientHandle)

    override fun readObjects(requests: ArrayList<ReadObjectRequest>): ReadObjectsResponse =
        rcDevice.readObjects(requests)

    override fun writeObjects(objects: ArrayList<ObjectMessage>): WriteObjectsResponse =
        rcDevice.writeObjects(objects)

    override fun registerObjectNotifierObserver(
        objectIds: ArrayList<Int>,
        observer: ObjectNotifierObserver?
    ) {
        // A null observer fails here with IllegalArgumentException before anything is registered
        // on the RCDevice.
        require(observer != null)
        rcDevice.registerObjectNotifierObserver(RCObjectObserverAdapterImpl(this, observer), objectIds)
    }

    override fun unregisterObjectNotifierObserver(observer: ObjectNotifierObserver?) {
        require(observer != null)
        // This builds a new adapter instance, separate from the one created during registration,
        // and hands it to the RCDevice for removal.
        rcDevice.unregisterObjectNotifierObserver(RCObjectObserverAdapterImpl(this, observer))
    }

    override fun readFittingBlob(): FileReadResult = rcDevice.readFittingBlob()

    override fun readFittingBlobHeader(): FileReadResult = rcDevice.readFittingBlobHeader()

    override fun readUab(size: Int): FileReadResult = rcDevice.readUab(size)

    override fun readUabHeader(): FileReadResult = rcDevice.readUabHeader()

    /**
     * The size is forwarded as given and is not checked against data.size here.
     */
    override fun writeUab(data: ByteArray, size: Int): FileWriteResult =
        rcDevice.writeUab(data, size)
}
