// Stand-in for the device of the maker's device core library (com.galvemex.mobilecore; native, not
// to be had): one simulated hearing device in memory. Its state (in range, pairable, a forced
// connection failure, RSSI, device objects, files, HP data, memory) is public so a test sets it;
// every answer comes from that state. Callbacks run on the handler given to MobileCoreController.
// Its firmware as a firmware update reaches it: the update state is a byte at UPDATE_STATE_ADDRESS of
// its memory (the state's device code); once it is set complete, the device reports the product id
// held at MAIN_APP_ADDRESS (NUL-terminated text, the head of the main application written to it).
// A reboot boots what the HP boot selection names and tells it in the HP boot info.
@file:OptIn(ExperimentalUnsignedTypes::class)

package com.galvemex.mobilecore

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.serializedByteCount
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Connection requests return a client handle at once and are settled later on the handler, where a
 * set connectionFailure takes precedence over a missing pairing key or being out of range. The
 * device counts as connected only while in range with a client in the Connected state, and each
 * object, file, HP and memory access checks that first. Object writes check every message against
 * its element size before storing any, then notify matching observers through the handler. A
 * memory write touching UPDATE_STATE_ADDRESS refreshes the descriptor's update state, and
 * outOfRangeAfterMemoryWrites counts down to a write that drops every connection instead of
 * storing.
 */
class Device internal constructor(var descriptor: DeviceDescriptor, val bluetoothName: String) {
    class RssiResult(val rssi: Int, val communicationFailureReason: CommunicationFailureReason?)

    var inRange = true
    var pairable = true
    var rssi = -60
    /** When set, every connection request fails with this reason. */
    var connectionFailure: ConnectionFailureReason? = null
    /** Device objects by id, as serialized bytes (arrays: the elements one after the other). */
    val objects = ConcurrentHashMap<Int, ByteArray>()
    val files = ConcurrentHashMap<FileName, ByteArray>()
    val hpData = ConcurrentHashMap<UByte, UByteArray>()
    /** Non-volatile memory by address; unwritten bytes read as erased (0xFF). */
    val memory = ConcurrentHashMap<UInt, UByte>()
    /** When set, the device takes this many more memory writes and leaves range when the next one arrives. */
    var outOfRangeAfterMemoryWrites: Int? = null

    internal var pairingKey: String? = null
    val isPaired: Boolean get() = pairingKey != null
    /** The handle the pairing gave, empty while unpaired. */
    val pairedDeviceHandle: String get() = pairingKey?.let { "${descriptor.serialNumber}/$it" } ?: ""
    val baseProductVersion: String get() = descriptor.baseProductId.substringAfterLast('-')

    private class Client(val observer: ConnectionManager.ConnectionObserver, var state: ConnectionState)

    private val clients = ConcurrentHashMap<Int, Client>()
    private val objectObservers = CopyOnWriteArrayList<Pair<Set<ObjectId>, ObjectNotifier.ObjectObserver>>()
    private val packetObservers = CopyOnWriteArrayList<FittingChannel.PacketReceivedObserver>()

    private fun post(block: () -> Unit) {
        MobileCoreController.instance?.handler?.post(block)
    }

    private val connected: Boolean get() = inRange && clients.values.any { it.state == ConnectionState.Connected }

    fun requestConnection(openOptions: OpenOptions, observer: ConnectionManager.ConnectionObserver): Int {
        val handle = nextClientHandle.incrementAndGet()
        val client = Client(observer, ConnectionState.Connecting)
        clients[handle] = client
        post {
            if (clients[handle] !== client) return@post
            observer.onConnecting(this, handle)
            val reason = connectionFailure ?: when {
                !isPaired -> ConnectionFailureReason.PairingLost
                !inRange -> ConnectionFailureReason.Failed
                else -> null
            }
            if (reason != null) {
                clients.remove(handle)
                observer.onConnectionFailed(this, handle, reason)
            } else {
                client.state = ConnectionState.Connected
                observer.onConnected(this, handle)
            }
        }
        return handle
    }

    fun releaseConnection(clientHandle: Int, delayMs: Long) {
        val client = clients.remove(clientHandle) ?: return
        client.state = ConnectionState.Disconnecting
        post {
            client.observer.onDisconnecting(this, clientHandle)
            client.observer.onDisconnected(this, clientHandle, DisconnectReason.LocalTerminated)
        }
    }

    /** The device ends every connection (out of range, switched off, rebooted or unpaired). */
    fun dropConnections() {
        clients.keys.toList().forEach { handle ->
            val client = clients.remove(handle) ?: return@forEach
            post { client.observer.onDisconnected(this, handle, DisconnectReason.RemoteTerminated) }
        }
    }

    internal fun closeConnections() = clients.clear()

    fun getClientConnectionStateAsync(clientHandle: Int, completion: (ConnectionState) -> Unit) {
        post { completion(clients[clientHandle]?.state ?: ConnectionState.Disconnected) }
    }

    private fun elementSize(id: ObjectId): Int? =
        runCatching { DeviceObjectId.fromValue(id.id).serializedByteCount }.getOrNull()

    private fun isSingular(id: ObjectId) = DeviceObjectId.fromValue(id.id).isSingular()

    /** The byte range a request covers, or null if the object or the range does not fit. */
    private fun range(id: ObjectId, context: ArrayContext?): IntRange? {
        val size = elementSize(id) ?: return null
        if (isSingular(id)) return if (context == null) 0 until size else null
        if (context == null) return 0 until (objects[id.id]?.size ?: 0)
        return context.offset * size until (context.offset + context.count) * size
    }

    fun readAsync(
        requests: List<ObjectRequest>,
        priority: ObjectAccessPriority,
        completion: (ObjectReader.ReadResult) -> Unit
    ) {
        post {
            if (!connected) return@post completion(ObjectReader.ReadResult(emptyList(), CommunicationFailureReason.NotConnected))
            val responses = requests.map { request ->
                val range = range(request.objectId, request.context)
                    ?: return@post completion(ObjectReader.ReadResult(emptyList(), CommunicationFailureReason.DeviceLogicError))
                val stored = objects[request.objectId.id] ?: ByteArray(0)
                val bytes = ByteArray(range.count()) { stored.getOrElse(range.first + it) { 0 } }
                ObjectResponse(request.objectId, request.context, ObjectPayload(bytes))
            }
            completion(ObjectReader.ReadResult(responses, null))
        }
    }

    fun write(messages: List<ObjectMessage>): CommunicationFailureReason? {
        if (!connected) return CommunicationFailureReason.NotConnected
        for (message in messages) {
            val range = range(message.id, message.context) ?: return CommunicationFailureReason.DeviceLogicError
            val size = elementSize(message.id)!!
            val content = message.content.content
            if (if (message.context == null && !isSingular(message.id)) content.size % size != 0 else content.size != range.count()) {
                return CommunicationFailureReason.OperationFailed
            }
        }
        for (message in messages) {
            val content = message.content.content
            val range = if (message.context == null) content.indices else range(message.id, message.context)!!
            val stored = objects[message.id.id] ?: ByteArray(0)
            val updated = if (message.context == null) content.copyOf() else stored.copyOf(maxOf(stored.size, range.last + 1))
            if (message.context != null) content.copyInto(updated, range.first)
            objects[message.id.id] = updated
        }
        objectObservers.forEach { (ids, observer) ->
            val changed = messages.filter { it.id in ids }.map { ObjectNotification(it.id, it.context, it.content) }
            if (changed.isNotEmpty()) post { observer.onObjectChanged(this, changed) }
        }
        return null
    }

    fun registerObserver(objectIds: Set<ObjectId>, observer: ObjectNotifier.ObjectObserver) {
        val known = objectObservers.firstOrNull { it.second === observer }
        objectObservers.remove(known)
        objectObservers.add(((known?.first ?: emptySet()) + objectIds) to observer)
    }

    fun unregisterObserver(observer: ObjectNotifier.ObjectObserver) {
        objectObservers.removeAll { it.second === observer }
    }

    fun registerObserver(observer: FittingChannel.PacketReceivedObserver) {
        packetObservers.addIfAbsent(observer)
    }

    fun unregisterObserver(observer: FittingChannel.PacketReceivedObserver) {
        packetObservers.remove(observer)
    }

    /** The fitting channel of the simulated device answers each packet with the same bytes. */
    fun sendPacket(data: ByteArray) {
        if (!connected) return
        val answer = data.copyOf()
        post { packetObservers.forEach { it.onPacketReceived(this, answer) } }
    }

    fun readFile(fileName: FileName): FileReadResult = readFile(fileName.id)

    fun readFile(id: Int): FileReadResult {
        val fileName = FileName.entries.firstOrNull { it.id == id }
        return when {
            !connected -> FileReadResult(ByteArray(0), CommunicationFailureReason.NotConnected)
            fileName == null -> FileReadResult(ByteArray(0), CommunicationFailureReason.OperationFailed)
            else -> FileReadResult(files[fileName]?.copyOf() ?: ByteArray(0), null)
        }
    }

    fun readPartialFile(fileName: FileName, startPosition: Int, size: Int): FileReadResult {
        val file = readFile(fileName)
        if (file.communicationFailureReason != null) return file
        if (startPosition < 0 || startPosition + size > file.data.size) {
            return FileReadResult(ByteArray(0), CommunicationFailureReason.OperationFailed)
        }
        return FileReadResult(file.data.copyOfRange(startPosition, startPosition + size), null)
    }

    fun writeFile(fileName: FileName, data: ByteArray): CommunicationFailureReason? {
        if (!connected) return CommunicationFailureReason.NotConnected
        files[fileName] = data.copyOf()
        return null
    }

    fun writeFileSlice(fileName: FileName, data: ByteArray, startPosition: Int, size: Int): CommunicationFailureReason? {
        if (!connected) return CommunicationFailureReason.NotConnected
        if (startPosition < 0 || size > data.size) return CommunicationFailureReason.OperationFailed
        val stored = files[fileName] ?: ByteArray(0)
        val updated = stored.copyOf(maxOf(stored.size, startPosition + size))
        data.copyInto(updated, startPosition, 0, size)
        files[fileName] = updated
        return null
    }

    /** A request with a payload stores it under its command; one without reads what is stored. */
    fun sendHpRequests(requests: List<HpRequest>): HpAccess.HpResult {
        if (!connected) return HpAccess.HpResult(emptyList(), CommunicationFailureReason.NotConnected)
        return HpAccess.HpResult(requests.map { request ->
            if (request.payload.isNotEmpty()) {
                hpData[request.hpCommandId] = request.payload.copyOf()
                HpAccess.HpResponse(request.hpCommandId, HpAccess.AckType.ACK, UByteArray(0))
            } else {
                hpData[request.hpCommandId]?.let {
                    HpAccess.HpResponse(request.hpCommandId, HpAccess.AckType.ACK, it.take(request.responseLength.toInt()).toUByteArray())
                } ?: HpAccess.HpResponse(request.hpCommandId, HpAccess.AckType.NACK, UByteArray(0))
            }
        }, null)
    }

    fun readMemory(type: MemoryType, requests: List<MemoryReader.MemoryReadRequest>): MemoryReader.ReadResult {
        if (!connected) return MemoryReader.ReadResult(emptyList(), CommunicationFailureReason.NotConnected)
        return MemoryReader.ReadResult(requests.map { request ->
            MemoryBuffer(request.address, UByteArray(request.length.toInt()) { memory[request.address + it.toUInt()] ?: 0xFFu })
        }, null)
    }

    fun writeMemory(type: MemoryType, buffers: List<MemoryBuffer>, completion: (CommunicationFailureReason?) -> Unit) {
        if (!connected) return post { completion(CommunicationFailureReason.NotConnected) }
        outOfRangeAfterMemoryWrites?.let { writes ->
            outOfRangeAfterMemoryWrites = writes - 1
            if (writes == 0) {
                outOfRangeAfterMemoryWrites = null
                inRange = false
                dropConnections()
                return post { completion(CommunicationFailureReason.NotConnected) }
            }
        }
        buffers.forEach { buffer -> buffer.data.forEachIndexed { i, byte -> memory[buffer.address + i.toUInt()] = byte } }
        if (buffers.any { UPDATE_STATE_ADDRESS - it.address < it.data.size.toUInt() }) takeUpdateState()
        post { completion(null) }
    }

    private fun takeUpdateState() {
        val state = updateStates[memory[UPDATE_STATE_ADDRESS]?.toInt()] ?: return
        val productId = if (state == DeviceUpdateState.Complete) {
            generateSequence(MAIN_APP_ADDRESS) { it + 1u }.take(MAX_PRODUCT_ID_LENGTH).map { memory[it] }
                .takeWhile { it != null && it.toInt() != 0 }.map { it!!.toInt().toChar() }.joinToString("")
        } else {
            ""
        }
        descriptor = descriptor.copy(updateState = state, productId = productId.ifEmpty { descriptor.productId })
    }

    /** The device restarts into what its boot selection names, which ends its connections. */
    fun reboot() {
        hpData[BOOT_SELECTION]?.let { hpData[BOOT_INFO] = it.copyOf() }
        dropConnections()
    }

    fun readRssi(completion: (RssiResult) -> Unit) {
        post { completion(if (connected) RssiResult(rssi, null) else RssiResult(0, CommunicationFailureReason.NotConnected)) }
    }

    override fun toString() = "Device($bluetoothName, ${descriptor.serialNumber})"

    companion object {
        const val UPDATE_STATE_ADDRESS: UInt = 0x000FF000u
        const val MAIN_APP_ADDRESS: UInt = 0x00200000u
        const val BOOT_INFO: UByte = 0x56u
        const val BOOT_SELECTION: UByte = 0xBCu
        private const val MAX_PRODUCT_ID_LENGTH = 64
        private val nextClientHandle = AtomicInteger()
        private val updateStates = mapOf(
            0 to DeviceUpdateState.Undefined, 1 to DeviceUpdateState.Complete, 2 to DeviceUpdateState.Initialize,
            3 to DeviceUpdateState.WriteConnectivityApp, 5 to DeviceUpdateState.WriteMainApp,
            6 to DeviceUpdateState.WriteHighLevelFiles, 8 to DeviceUpdateState.Cleanup,
            10 to DeviceUpdateState.SetBootSelectionToConnectivityApp, 11 to DeviceUpdateState.SetBootSelectionToMainApp,
        )
    }
}
