// Stand-in for the bootstrapper and the services of libRemoteControlJni (the maker's native
// remote-control core, not to be had). The values live on the hearing devices: the core reads and
// writes them as device objects through the Device glue it is given, and keeps only what the
// devices do not hold (the custom presets) in the DataStore.
// Device layout it uses: PROGRAM_INSTANCE_KEY_TABLE holds one 2-byte element (preset id, purpose)
// per fitted preset; ACTIVE_SITUATION the id of the active fitted preset; each TuningControl object
// one signed level byte (MUTE: 1 = muted); each range object (min, max, default).
// Device work runs on the sequential queue, notifications go out through the dispatcher.
package com.galvemex.remotecontrol

import com.galvemex.communicationtypes.generated.DeviceObjectId
import org.json.JSONArray
import org.json.JSONObject

class CppBootstrapper private constructor(private val core: RemoteControlCore) {
    private var bootstrapped = false

    fun bootstrap(emulation: Boolean) {
        bootstrapped = true
        core.log(LogSeverity.INFO, "Bootstrapped (emulation: $emulation).")
    }

    fun resolveRemoteControlService() = RemoteControlService(checkBootstrapped())

    fun resolvePresetKitService() = PresetKitService(checkBootstrapped())

    fun resolveTuningService() = TuningService(checkBootstrapped())

    private fun checkBootstrapped() = core.also { check(bootstrapped) { "The core is not bootstrapped." } }

    companion object {
        @JvmStatic
        fun create(
            fittingStateClientFactory: FittingStateClientFactory,
            appLogger: AppLogger,
            dispatcher: Dispatcher,
            queue: SequentialDispatchQueueHandler,
            dataStore: DataStore,
            timerFactory: TimerFactory,
            infoDbAccess: InfoDbAccess
        ) = CppBootstrapper(RemoteControlCore(appLogger, dispatcher, queue, dataStore))
    }
}

fun interface RemoteControlObserver {
    fun onChanged()
}

class RemoteControlService internal constructor(private val core: RemoteControlCore) {
    /** Reads the devices (each side may be null) and calls [observer] on every change from then on. */
    fun initialize(
        left: Device?, leftHandle: Int, right: Device?, rightHandle: Int,
        localization: PresetPurposeLocalizationCallback, observer: RemoteControlObserver
    ) = core.initialize(listOf(left to leftHandle, right to rightHandle), localization, observer)

    fun isInSync(side: Side): Boolean = core.side(side)?.inSync == true

    fun getDeviceDescriptor(side: Side): DeviceDescriptor? = core.side(side)?.device?.getDeviceDescriptor()

    fun clearData() = core.clearData()

    fun tearDown() = core.tearDown()
}

class PresetKitService internal constructor(private val core: RemoteControlCore) {
    fun getPresets(): ArrayList<Preset> = core.presets()

    fun getActivePresetId(): Int = core.activeId

    fun activatePresetAsync(presetId: Int, callback: CallCompletedCallback) = core.run(callback) { activate(presetId) }

    fun addCustomPresetBasedOnActivePresetAsync(presetId: Int, name: String, activate: Boolean, callback: CallCompletedCallback) =
        core.run(callback) { addCustom(name, presetId, activate) }

    fun removePresetAsync(presetId: Int, callback: CallCompletedCallback) = core.run(callback) { removeCustom(presetId) }

    fun updateActiveCustomPresetFromActiveLevelsAsync(presetId: Int, name: String, callback: CallCompletedCallback) =
        core.run(callback) { updateCustom(presetId, name) }

    /** Remembers the current levels; [cancelCustomPresetChange] writes them back. */
    fun enterCustomPresetChange() = core.run(null) { levelsBeforeChange = levels() }

    fun cancelCustomPresetChange() = core.run(null) { levelsBeforeChange?.let { writeLevels(it) }; levelsBeforeChange = null }

    fun addPredefinedPresetsAsync(requests: ArrayList<PredefinedPresetRequest>, callback: AddPredefinedPresetsCallback) =
        core.run(null) {
            val ids = requests.mapTo(ArrayList()) { addCustom(it.name, it.basePresetId, false) }
            predefinedPresetsAdded = true
            save()
            callback.completed(ids)
        }

    fun didEverAddPredefinedPresets(): Boolean = core.predefinedPresetsAdded

    fun processMultipleCustomPresetsAsync(
        toDelete: ArrayList<Int>, toAdd: ArrayList<String>, nameToActivate: String, callback: CallCompletedCallback
    ) = core.run(callback) {
        toDelete.forEach { removeCustom(it) }
        toAdd.forEach { addCustom(it, activeId, false) }
        customs.firstOrNull { it.name == nameToActivate }?.let { activate(it.id) }
    }
}

class TuningService internal constructor(private val core: RemoteControlCore) {
    fun getLevel(side: Side, control: TuningControl): Int? = core.side(side)?.levels?.get(control)

    /** The allowed levels (min, max), or null while unknown. */
    fun getRange(side: Side, control: TuningControl): IntArray? = core.side(side)?.ranges?.get(control)

    /** Writes the level to one side, or to both when [side] is null. */
    fun setLevelAsync(side: Side?, control: TuningControl, level: Int, callback: CallCompletedCallback) =
        core.run(callback) { writeLevels(mapOf(control to Side.entries.filter { side == null || it == side }.associateWith { level })) }
}

internal class RemoteControlCore(
    private val logger: AppLogger,
    private val dispatcher: Dispatcher,
    private val queue: SequentialDispatchQueueHandler,
    private val dataStore: DataStore
) : ObjectNotifierObserver {
    class SideState(val device: Device, val handle: Int) {
        @Volatile var inSync = false
        val levels = java.util.concurrent.ConcurrentHashMap<TuningControl, Int>()
        val ranges = java.util.concurrent.ConcurrentHashMap<TuningControl, IntArray>()
    }

    class Custom(val id: Int, var name: String, val baseId: Int, var levels: Map<TuningControl, Map<Side, Int>>)

    private val sides = arrayOfNulls<SideState>(2)
    private var observer: RemoteControlObserver? = null
    @Volatile private var fitted = listOf<Preset>()
    @Volatile var activeId = 0
    val customs: MutableList<Custom> = java.util.concurrent.CopyOnWriteArrayList()
    @Volatile var predefinedPresetsAdded = false
    var levelsBeforeChange: Map<TuningControl, Map<Side, Int>>? = null

    private val repository get() = dataStore.getSubStore(DOMAIN_REPOSITORY)
    private val observedIds = TuningControl.entries.map { it.objectId.value } + DeviceObjectId.ACTIVE_SITUATION.value

    fun side(side: Side) = sides[side.ordinal]

    fun log(severity: LogSeverity, message: String) = logger.log(severity, TAG, message)

    fun initialize(devices: List<Pair<Device?, Int>>, localization: PresetPurposeLocalizationCallback, observer: RemoteControlObserver) {
        this.observer = observer
        devices.forEachIndexed { i, (device, handle) -> sides[i] = device?.let { SideState(it, handle) } }
        run(null) {
            load()
            sides.filterNotNull().forEach { sync(it, localization) }
        }
    }

    private fun sync(side: SideState, localization: PresetPurposeLocalizationCallback) {
        if (!side.device.isConnected(side.handle)) return log(LogSeverity.WARNING, "${side.device.getDeviceDescriptor().deviceSerialNumber} is not connected.")
        val read = read(side, DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE, DeviceObjectId.ACTIVE_SITUATION) ?: return
        fitted = read[0].toList().chunked(2).map { (id, purpose) ->
            Preset(id.toInt(), localization.localizedPurpose(purpose.toInt()), PresetKind.FITTED, purpose.toInt(), false)
        }
        takeActiveFitted(read[1][0].toInt())
        TuningControl.entries.forEach { control ->
            val values = read(side, *listOfNotNull(control.objectId, control.rangeObjectId).toTypedArray()) ?: return
            side.levels[control] = values[0][0].toInt()
            side.ranges[control] = values.getOrNull(1)?.let { intArrayOf(it[0].toInt(), it[1].toInt()) } ?: intArrayOf(0, 1)
        }
        side.device.registerObjectNotifierObserver(ArrayList(observedIds), this)
        side.inSync = true
        notifyChanged()
    }

    /** The device's active fitted preset becomes the active one, unless the active custom preset is based on it. */
    private fun takeActiveFitted(fittedId: Int) {
        if (customs.none { it.id == activeId && it.baseId == fittedId }) activeId = fittedId
    }

    private fun read(side: SideState, vararg ids: DeviceObjectId): List<ByteArray>? {
        val response = side.device.readObjects(ids.mapTo(ArrayList()) { ReadObjectRequest(it.value, null) })
        response.communicationFailureReason?.let { log(LogSeverity.ERROR, "Reading ${ids.toList()} failed: $it") }
        return response.objects.map { it.serializedObjectPayload }.takeIf { response.communicationFailureReason == null }
    }

    private fun write(side: SideState, id: DeviceObjectId, value: Int): Boolean {
        val failure = side.device.writeObjects(arrayListOf(ObjectMessage(id.value, null, byteArrayOf(value.toByte())))).communicationFailureReason
        failure?.let { log(LogSeverity.ERROR, "Writing $id failed: $it") }
        return failure == null
    }

    override fun onObjectChanged(device: Device, objectMessages: ArrayList<ObjectMessage>) = run(null) {
        val side = sides.firstOrNull { it?.device === device } ?: return@run
        objectMessages.forEach { message ->
            val value = message.serializedObjectPayload.firstOrNull()?.toInt() ?: return@forEach
            TuningControl.entries.firstOrNull { it.objectId.value == message.objectId }?.let { side.levels[it] = value }
            if (message.objectId == DeviceObjectId.ACTIVE_SITUATION.value) takeActiveFitted(value)
        }
        notifyChanged()
    }

    /** Runs [block] on the queue, then completes [callback] and tells the observer. */
    fun run(callback: CallCompletedCallback?, block: RemoteControlCore.() -> Unit) = queue.dispatch {
        block()
        callback?.completed()
        if (callback != null) notifyChanged()
    }

    private fun notifyChanged() {
        observer?.let { dispatcher.dispatch { it.onChanged() } }
    }

    fun presets(): ArrayList<Preset> = ArrayList(fitted + customs.map { Preset(it.id, it.name, PresetKind.CUSTOM, 0, true) })

    fun levels() = TuningControl.entries.associateWith { control ->
        Side.entries.mapNotNull { side -> side(side)?.levels?.get(control)?.let { side to it } }.toMap()
    }

    fun writeLevels(levels: Map<TuningControl, Map<Side, Int>>) = levels.forEach { (control, bySide) ->
        bySide.forEach { (side, level) ->
            val state = side(side) ?: return@forEach
            if (write(state, control.objectId, level)) state.levels[control] = level
        }
    }

    fun activate(presetId: Int) {
        val custom = customs.firstOrNull { it.id == presetId }
        val fittedId = custom?.baseId ?: fitted.firstOrNull { it.id == presetId }?.id
            ?: return log(LogSeverity.ERROR, "No preset $presetId.")
        if (sides.filterNotNull().all { write(it, DeviceObjectId.ACTIVE_SITUATION, fittedId) }) {
            activeId = presetId
            custom?.let { writeLevels(it.levels) }
        }
    }

    fun addCustom(name: String, basePresetId: Int, activate: Boolean): Int {
        val baseId = customs.firstOrNull { it.id == basePresetId }?.baseId ?: basePresetId
        val custom = Custom((customs.maxOfOrNull { it.id } ?: (FIRST_CUSTOM_ID - 1)) + 1, name, baseId, levels())
        customs.add(custom)
        if (activate) activeId = custom.id
        save()
        return custom.id
    }

    fun removeCustom(presetId: Int) {
        val custom = customs.firstOrNull { it.id == presetId } ?: return log(LogSeverity.ERROR, "No custom preset $presetId.")
        customs.remove(custom)
        if (activeId == presetId) activate(custom.baseId)
        save()
    }

    fun updateCustom(presetId: Int, name: String) {
        val custom = customs.firstOrNull { it.id == presetId } ?: return log(LogSeverity.ERROR, "No custom preset $presetId.")
        custom.name = name
        if (activeId == presetId) custom.levels = levels()
        save()
    }

    /** Keeps the custom presets as JSON under LATEST_DOMAIN_STATE, numbering each state saved. */
    fun save() {
        val state = JSONObject().put("predefinedPresetsAdded", predefinedPresetsAdded).put("customPresets", JSONArray(customs.map { custom ->
            JSONObject().put("id", custom.id).put("name", custom.name).put("baseId", custom.baseId)
                .put("levels", JSONObject(custom.levels.map { (control, bySide) -> control.name to JSONObject(bySide.mapKeys { it.key.name }) }.toMap()))
        }))
        val stateId = String(repository.getLargeBinary(StorageKeys.LATEST_DOMAIN_STATE_ID.key, "0".toByteArray())).toInt() + 1
        repository.setLargeBinary(StorageKeys.LATEST_DOMAIN_STATE.key, state.toString().toByteArray())
        repository.setLargeBinary(StorageKeys.LATEST_DOMAIN_STATE_ID.key, stateId.toString().toByteArray())
    }

    private fun load() {
        customs.clear()
        val state = repository.getLargeBinary(StorageKeys.LATEST_DOMAIN_STATE.key, null)?.let { JSONObject(String(it)) } ?: return
        predefinedPresetsAdded = state.optBoolean("predefinedPresetsAdded")
        val presets = state.getJSONArray("customPresets")
        for (i in 0 until presets.length()) {
            val preset = presets.getJSONObject(i)
            val levels = preset.getJSONObject("levels")
            customs.add(Custom(preset.getInt("id"), preset.getString("name"), preset.getInt("baseId"),
                TuningControl.entries.filter { levels.has(it.name) }.associateWith { control ->
                    levels.getJSONObject(control.name).let { bySide -> Side.entries.filter { bySide.has(it.name) }.associateWith { bySide.getInt(it.name) } }
                }))
        }
    }

    fun clearData() = run(null) {
        customs.clear()
        predefinedPresetsAdded = false
        repository.remove(StorageKeys.LATEST_DOMAIN_STATE.key)
        repository.remove(StorageKeys.LATEST_DOMAIN_STATE_ID.key)
    }

    fun tearDown() {
        observer = null
        sides.filterNotNull().forEach { it.device.unregisterObjectNotifierObserver(this) }
        sides.fill(null)
    }

    companion object {
        const val TAG = "RemoteControlCore"
        /** The sub-store the core keeps its domain state in. */
        const val DOMAIN_REPOSITORY = "RemoteControl-DomainRepository"
        const val FIRST_CUSTOM_ID = 100
    }
}
