/*
 * Wraps one bridge SDKRemoteControl for a left and a right hearing device, either of which may be
 * unpaired, and builds a Device for each paired side. Calls for one side go through
 * getDeviceOrThrow to that side's Device. Calls that act on both sides go straight to
 * sdkRemoteControl, once at least one side reports CONNECTED. The inner Callback takes bridge
 * events and sends connection results to the matching Device and state and charge changes to the
 * listener. The readout adapters tag each result with its side, wrap the SDK object and check that
 * they run on the api main handler's looper. dispose needs both sides disconnected, then clears
 * sdkRemoteControl, which is what marks the object as disposed.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.support.annotation.Nullable;
import android.util.Log;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKBatteryState;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKBatteryStateCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKBigData;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKBigDataCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKConnectionFailureReason;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLogging;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLoggingCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDisconnectReason;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKExceptionLog;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKExceptionLogCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKPatientRatings;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKPatientRatingsCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKProgram;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKRemoteControl;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKRemoteControlCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSoundEnvironment;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSoundEnvironmentCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKWearingTime;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKWearingTimeCallback;
import com.galvemex.mobilesdk.chiavenna.HDSide;
import com.galvemex.mobilesdk.chiavenna.HdConnectionState;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;
import com.galvemex.mobilesdk.chiavenna.RemoteControlReadoutResult;
import com.galvemex.mobilesdk.chiavenna.SdkApi;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlImpl implements RemoteControl {

    /**
     * Used by the readout adapters to check that results arrive on the main handler's looper; also
     * given to each Device.
     */
    private SdkApiImpl api;
    /**
     * Set once in the constructor and set to null only by dispose; isDisposed is simply a null
     * test on this field.
     */
    private SDKRemoteControl sdkRemoteControl;
    /**
     * A side's Device stays null when no paired device info was given for it, and haveSide and
     * getDeviceOrThrow both test that null.
     */
    private Device deviceLeft, deviceRight;
    /**
     * Kept only so getDeviceInfo can return them; either may be null.
     */
    private PairedDeviceInfoImpl deviceInfoLeft, deviceInfoRight;
    /**
     * Cache of ProgramImpl wrappers from getFittedPrograms, kept so callers get the same Program
     * objects while the SDK's fitted list still starts with the same SDKProgram reference.
     */
    private List<Program> programs;
    /**
     * Receives hearing-system state and charge events from Callback; its exceptions are caught and
     * logged there.
     */
    RemoteControl.Listener listener;

    /**
     * A null info makes that side unpaired: the bridge gets a null handle for it and no Device is
     * created.
     */
    RemoteControlImpl(SdkApiImpl api, Listener listener,
                      @Nullable PairedDeviceInfoImpl deviceInfoLeft, @Nullable PairedDeviceInfoImpl deviceInfoRight) {
        this.api = api;
        this.listener = listener;
        this.deviceInfoLeft = deviceInfoLeft;
        this.deviceInfoRight = deviceInfoRight;

        // The bridge gets one handle per side, as the serialized paired-device handle or null; the
        // inner Callback reads this object's Device fields and listener only when an event
        // arrives.
        sdkRemoteControl =
                SdkApiImpl.instance.getBridge().createRemoteControl(
                        new RemoteControlImpl.Callback(),
                        deviceInfoLeft == null ? null :
                            deviceInfoLeft.getSerializedPairedDeviceHandle(),
                        deviceInfoRight == null ? null :
                            deviceInfoRight.getSerializedPairedDeviceHandle());

        // The Devices are built after sdkRemoteControl is set, because each one is handed that
        // same bridge object.
        if (deviceInfoLeft != null)
            deviceLeft = new Device(api, this, sdkRemoteControl, HDSide.Left);
        if (deviceInfoRight != null)
            deviceRight = new Device(api, this, sdkRemoteControl, HDSide.Right);
    }

    /**
     * Bridge events name the side as an int, which SdkApiImpl.getSide turns into an HDSide before
     * dispatch.
     */
    class Callback extends SDKRemoteControlCallback {

        @Override
        public void onConnectCompleted(int forSide, SDKConnectionFailureReason failureReason) {
            // Unlike the listener calls below, this call is not wrapped, so an event for an
            // unpaired side raises IllegalArgumentException back to the bridge caller.
            getDeviceOrThrow(SdkApiImpl.getSide(forSide)).onConnectCompleted(SdkApiImpl.getConnectionFailureReason(failureReason));
        }

        @Override
        public void onDisconnected(int fromSide, SDKDisconnectReason reason) {
            getDeviceOrThrow(SdkApiImpl.getSide(fromSide)).onDisconnected(SdkApiImpl.getDisconnectReason(reason));
        }
        @Override
        public void onSystemStateChanged() {
            // Any Throwable from the listener is logged and swallowed, so it never reaches the
            // bridge code that called this callback.
            try {
                listener.onHearingSystemStateChanged();
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }

        @Override
        public void onChargePercentChanged(int forSide, byte percent) {
            try {
              // The byte percent is widened to int as the listener is called; no range check is
              // done here.
              listener.onChargePercentChanged(SdkApiImpl.getSide(forSide), percent);
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }

        @Override
        public void onIsChargingChanged(int forSide, boolean isCharging) {
            try {
                listener.onIsChargingChanged(SdkApiImpl.getSide(forSide), isCharging);
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }
    }

    @Override
    public void dispose() {
        // A second call returns at once, so dispose can be called more than once.
        if (isDisposed())
            return;
        // An unpaired side counts as DISCONNECTED through getConnectionState; for example, left
        // CONNECTED with right unpaired throws, while left DISCONNECTED with right unpaired goes
        // on.
        if (getConnectionState(HDSide.Left) != HdConnectionState.DISCONNECTED ||
                getConnectionState(HDSide.Right) != HdConnectionState.DISCONNECTED)
            throw new IllegalStateException("Not disconnected");

        // The field is cleared before SdkApiImpl is told, so isDisposed already returns true
        // during onRemoteControlDisposed.
        sdkRemoteControl = null;
        SdkApiImpl.instance.onRemoteControlDisposed(this);
    }

    @Override
    public boolean isDisposed() {
        return sdkRemoteControl == null;
    }

    /**
     * Tells whether a side is paired without throwing; the default branch covers any side value
     * other than Left or Right.
     */
    private boolean haveSide(HDSide side) {
        switch (side) {
            case Left:
                return deviceLeft != null;
            case Right:
                return deviceRight != null;
            default:
                throw new IllegalArgumentException("Not a valid side");
        }
    }

    /**
     * The single lookup for all per-side operations; it throws IllegalArgumentException for an
     * unpaired side, so callers need no null checks.
     */
    private Device getDeviceOrThrow(HDSide side) {
        switch (side) {
            case Left:
                if (deviceLeft == null)
                    throw new IllegalArgumentException("No left device paired");
                return deviceLeft;
            case Right:
                if (deviceRight == null)
                    throw new IllegalArgumentException("No right device paired");
                return deviceRight;
            default:
                throw new IllegalArgumentException("Not a valid side");
        }
    }

    /**
     * Only the CONNECTED state counts; any other state on both sides, including an unpaired side's
     * DISCONNECTED, gives false.
     */
    private boolean isAnyDeviceConnected() {
        return getConnectionState(HDSide.Left) == HdConnectionState.CONNECTED ||
                getConnectionState(HDSide.Right) == HdConnectionState.CONNECTED;
    }

    /**
     * connect on an unpaired side throws, while disconnect below ignores it.
     */
    @Override
    public void connect(HDSide side) {
        getDeviceOrThrow(side).connect();
    }

    @Override
    public void disconnect(HDSide side) {
        // disconnect on an unpaired side does nothing instead of throwing.
        if (haveSide(side))
            getDeviceOrThrow(side).disconnect();
    }

    @Override
    public void setVolumeOnBothSides(int volumeSteps) {
        // Settings shared by both sides need just one connected side and go to sdkRemoteControl
        // directly, not through a Device.
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        sdkRemoteControl.setVolumeOnBothSides(volumeSteps);
    }

    @Override
    public String getBluetoothDeviceName(HDSide side) {
        return getDeviceOrThrow(side).getBluetoothDeviceName();
    }

    /**
     * Per-side setters and getters only pick the Device; any connection check is left to Device.
     */
    @Override
    public void setVolumeOnSide(HDSide side, int volumeSteps) {
        getDeviceOrThrow(side).setVolume(volumeSteps);
    }

    @Override
    public int getVolume(HDSide side) {
        return getDeviceOrThrow(side).getVolume();
    }

    @Override
    public int getVolumeMin() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getVolumeMin();
    }

    @Override
    public int getVolumeMax() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getVolumeMax();
    }

    @Override
    public void setMicAttenuationOnSide(HDSide side, boolean attenuate) {
        getDeviceOrThrow(side).setMicAttenuation(attenuate);
    }

    @Override
    public boolean getMicAttenuation(HDSide side) {
        return getDeviceOrThrow(side).getMicAttenuation();
    }

    @Override
    public void setTinnitusNoiserVolume(int tinnitusNoiserVolumeSteps) {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        sdkRemoteControl.setTinnitusNoiserVolume(tinnitusNoiserVolumeSteps);
    }

    @Override
    public int getTinnitusNoiserVolume() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getTinnitusNoiserVolume();
    }

    @Override
    public int getTinnitusNoiserVolumeMin() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getTinnitusNoiserVolumeMin();
    }

    @Override
    public int getTinnitusNoiserVolumeMax() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getTinnitusNoiserVolumeMax();
    }

    @Override
    public void setAmbientBalance(int ambientBalanceSteps) {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        sdkRemoteControl.setAmbientBalance(ambientBalanceSteps);
    }

    @Override
    public int getAmbientBalance() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getAmbientBalance();
    }

    @Override
    public int getAmbientBalanceMin() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getAmbientBalanceMin();
    }

    @Override
    public int getAmbientBalanceMax() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        return sdkRemoteControl.getAmbientBalanceMax();
    }

    @Override
    public HdConnectionState getConnectionState(HDSide side) {
        // An unpaired side reports DISCONNECTED instead of throwing, which lets dispose and
        // isAnyDeviceConnected work when one side is absent.
        return haveSide(side) ? getDeviceOrThrow(side).getConnectionState() : HdConnectionState.DISCONNECTED;
    }

    @Override
    public SdkApi.PairedDeviceInfo getDeviceInfo(HDSide side) {
        // Returns the stored info, which is null for an unpaired side, rather than throwing as
        // getDeviceOrThrow does.
        switch (side) {
            case Left:
                return deviceInfoLeft;
            case Right:
                return deviceInfoRight;
            default:
                throw new IllegalArgumentException("Not a valid side");
        }
    }

    @Override
    public Program getActiveProgram() {
        // The connection check happens inside getFittedPrograms. The SDK's active index is then
        // used as a position in that list, so index 2 picks the third fitted program, whose
        // ProgramImpl was also built with index 2.
        List<Program> fittedPrograms = getFittedPrograms();
        int index = sdkRemoteControl.getActiveProgramIndex();
        return fittedPrograms.get(index);
    }

    @Override
    public List<Program> getFittedPrograms() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");

        // The SDK returns a fresh ArrayList of SDKProgram references, which are compared by
        // identity below.
        ArrayList<SDKProgram> sdkFittedPrograms  = sdkRemoteControl.getFittedPrograms();

        // The cache is rebuilt when it is missing or empty, when the SDK list is empty, or when
        // the first SDKProgram reference differs. Only the first element is compared: [a,b,c]
        // after [a,b,c] returns the cached wrappers, while [x,b,c] rebuilds them all. An empty SDK
        // list leaves an empty cache.
        if (programs == null || programs.isEmpty() || sdkFittedPrograms.isEmpty() ||
                ((ProgramImpl)programs.get(0)).program != sdkFittedPrograms.get(0)) {
            programs = new ArrayList<>();

            for (SDKProgram sdkProgram: sdkFittedPrograms) {
                // programs.size() before each add gives the wrappers indices 0, 1, 2 and so on, in
                // SDK order.
                programs.add(new ProgramImpl(programs.size(), sdkProgram));
            }
        }

        // The cached list itself is returned, not a copy.
        return programs;
    }

    @Override
    public void activateProgram(Program program) {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");
        // The program must appear in the current toggle list as judged by List.contains; otherwise
        // IllegalArgumentException is thrown before the SDK is called.
        if (!getProgramsOnToggle().contains(program))
            throw new IllegalArgumentException("Program no longer available");

        // The cast means only Program objects created by this class can be activated; the wrapped
        // SDKProgram is what the SDK receives.
        sdkRemoteControl.activateProgram(((ProgramImpl)program).program);
    }

    @Override
    public List<Program> getProgramsOnToggle() {
        if (!isAnyDeviceConnected())
            throw new IllegalStateException("Not connected");

        List<Program> availablePrograms = getFittedPrograms();

        ArrayList<Program> programsOnToggle = new ArrayList<>();
        // Each SDK toggle program is matched by reference to a fitted wrapper, so the result keeps
        // the SDK's toggle order. For example, toggle [c,a] with fitted [a,b,c] gives [wrapper c,
        // wrapper a], and a toggle program with no fitted match is dropped.
        for (SDKProgram sdkProgram: sdkRemoteControl.getProgramsOnToggle()) {
            for (Program program: availablePrograms) {
                if (((ProgramImpl)program).program == sdkProgram) {
                    programsOnToggle.add(program);
                    break;
                }
            }
        }

        return programsOnToggle;
    }

    @Override
    public RemoteControlReadoutResult readDataLogging(HDSide side, DataLoggingCallback callback) {
        // A null callback is rejected before the side is resolved, so it throws even for an
        // unpaired side.
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        // The wrapper binds the side, so the user's callback learns which side the result came
        // from; the returned RemoteControlReadoutResult comes from Device.
        return getDeviceOrThrow(side).readDataLogging(new DataLoggingCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readWearingTime(HDSide side, WearingTimeCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readWearingTime(new WearingTimeCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readPatientRatings(HDSide side, PatientRatingsCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readPatientRatings(new PatientRatingsCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readSoundEnvironment(HDSide side, SoundEnvironmentCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readSoundEnvironment(new SoundEnvironmentCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readBigData(HDSide side, BigDataCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readBigData(new BigDataCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readSelfTestInfo(HDSide side, BigDataCallback callback) {
        // Self-test info is delivered through BigDataCallbackImpl, so results arrive in the user's
        // onBigDataRead.
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readSelfTestInfo(new BigDataCallbackImpl(side, callback));
    }

    @Override
    public RemoteControlReadoutResult readBatteryState(HDSide side, BatteryStateCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readBatteryState(new BatteryStateCallbackImpl(side, callback));
    }

    @Override
    public void resetBigDataStatistics(HDSide side) {
        // Like the accessors below, this only resolves the side's Device and passes the call on.
        getDeviceOrThrow(side).resetBigDataStatistics();
    }

    @Override
    public void setAutoOn(HDSide side, boolean isOn) {
        getDeviceOrThrow(side).setAutoOn(isOn);
    }

    @Override
    public boolean getAutoOn(HDSide side) {
        return getDeviceOrThrow(side).getAutoOn();
    }

    @Override
    public int getChargePercent(HDSide side) {
        return getDeviceOrThrow(side).getChargePercent();
    }

    @Override
    public boolean getIsCharging(HDSide side) {
        return getDeviceOrThrow(side).getIsCharging();
    }

    @Override
    public boolean isRechargeable(HDSide side) {
        return getDeviceOrThrow(side).isRechargeable();
    }

    @Override
    public RemoteControlReadoutResult readExceptionLog(HDSide side, ExceptionLogCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null");
        return getDeviceOrThrow(side).readExceptionLog(new ExceptionLogCallbackImpl(side, callback));
    }

    /**
     * The readout adapters share one shape: assert the main looper, wrap the SDK object in its
     * Impl type, and shield the SDK from the user's exceptions.
     */
    class DataLoggingCallbackImpl extends SDKDataLoggingCallback {
        private DataLoggingCallback callback;
        private HDSide side;

        DataLoggingCallbackImpl(HDSide side, DataLoggingCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onDataLoggingRead(SDKDataLogging dataLogging) {
            // The AssertionError is thrown outside the try block, so a call on the wrong thread
            // reaches the SDK caller instead of being logged.
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // Side is the one captured when the readout was started, not one reported by the
                // SDK.
                callback.onDataLoggingRead(side, new DataLoggingImpl(dataLogging));
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }
    }

    class WearingTimeCallbackImpl extends SDKWearingTimeCallback {
        private WearingTimeCallback callback;
        private HDSide side;

        WearingTimeCallbackImpl(HDSide side, WearingTimeCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onWearingTimeRead(SDKWearingTime wearingTime) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // The WearingTimeImpl is built inside the try block, so a failure while wrapping
                // is logged the same way as one thrown by the callback.
                callback.onWearingTimeRead(side, new WearingTimeImpl(wearingTime));
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }
    }

    class PatientRatingsCallbackImpl extends SDKPatientRatingsCallback {
        private RemoteControl.PatientRatingsCallback callback;
        private HDSide side;

        PatientRatingsCallbackImpl(HDSide side, RemoteControl.PatientRatingsCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onPatientRatingsRead(SDKPatientRatings patientRatings) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // PatientRatingsImpl wraps the SDK object as the callback is invoked.
                callback.onPatientRatingsRead(side, new PatientRatingsImpl(patientRatings));
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }
    }

    class SoundEnvironmentCallbackImpl extends SDKSoundEnvironmentCallback {
        private SoundEnvironmentCallback callback;
        private HDSide side;

        SoundEnvironmentCallbackImpl(HDSide side, RemoteControl.SoundEnvironmentCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onSoundEnvironmentRead(SDKSoundEnvironment soundEnvironment) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // The callback gets the side stored when the read was requested.
                callback.onSoundEnvironmentRead(side, new SoundEnvironmentImpl(soundEnvironment));
            } catch (Throwable throwable) {
                Log.e("Sdk", throwable.toString());
            }
        }
    }

    class BigDataCallbackImpl extends SDKBigDataCallback {
        private BigDataCallback callback;
        private HDSide side;

        BigDataCallbackImpl(HDSide side, BigDataCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onBigDataRead(SDKBigData bigData) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                callback.onBigDataRead(side, new BigDataImpl(bigData));
            } catch (Throwable throwable) {
                // Here, and in the two adapters below, failures are logged with Log.wtf and the
                // full Throwable, not with Log.e and toString.
                Log.wtf("Sdk", throwable);
            }
        }
    }

    class BatteryStateCallbackImpl extends SDKBatteryStateCallback {
        private BatteryStateCallback callback;
        private HDSide side;

        BatteryStateCallbackImpl(HDSide side, BatteryStateCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onBatteryStateRead(SDKBatteryState batteryState) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // BatteryStateImpl wraps the SDK object inside the try block, so errors while
                // wrapping are also caught.
                callback.onBatteryStateRead(side, new BatteryStateImpl(batteryState));
            } catch (Throwable throwable) {
                Log.wtf("Sdk", throwable);
            }
        }
    }

    class ExceptionLogCallbackImpl extends SDKExceptionLogCallback {
        private ExceptionLogCallback callback;
        private HDSide side;

        ExceptionLogCallbackImpl(HDSide side, ExceptionLogCallback callback) {
            this.side = side;
            this.callback = callback;
        }

        @Override
        public void onExceptionLogRead(SDKExceptionLog exceptionLog) {
            if (!api.mainHandler.getLooper().isCurrentThread())
                throw new AssertionError();
            try {
                // A null exception log reaches the user's callback as null instead of being
                // wrapped.
                callback.onExceptionLogRead(side, exceptionLog != null ? new ExceptionLogImpl(exceptionLog) : null);
            } catch (Throwable throwable) {
                Log.wtf("Sdk", throwable);
            }
        }
    }
}
