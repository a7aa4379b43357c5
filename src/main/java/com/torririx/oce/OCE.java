/*
 * Runs one patient-side video call over WebRTC. The constructor builds the RTC and signaling
 * managers only when camera and microphone permissions are granted. Signaling and RTC callbacks
 * then move engineState from UNINITIALIZED to READY_TO_START, WAITING_REMOTE_PEER, CALL_STARTED,
 * WAITING_RECONNECTION and CALL_CLOSED, and each of those changes is reported to the OCEInterface
 * callback. Public call controls check engineState first and raise WRONG_STATUS_ERROR when the
 * state does not allow them. A second, optional peer connection to the programmer runs through
 * apRTCManager, wtlInstance and rpcManager, and it is fed by the same signaling messages tagged
 * Sender.programmer. Datadog logging and tracing are set up in the constructor, and tearDown
 * releases everything once a call closes.
 */
package com.torririx.oce;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.datadog.android.Datadog;
import com.datadog.android.DatadogSite;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;
import com.datadog.android.tracing.AndroidTracer;
import com.torririx.ap.BLEManager;
import com.torririx.ap.RPCServerManager;
import com.torririx.ap.mnf.customizations.GNCustomMethods;
import com.torririx.ap.models.APFailureCode;
import com.torririx.ore.LogListener;
import com.torririx.ore.Logger;
import com.torririx.ore.models.LogLevel;

import io.opentracing.util.GlobalTracer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * The OCE class allows the creation of a new OCE session.
 * <p>
 * It needs to be initialized with the correct {@link OCEOptions} before starting a new call with the {@link  #startCallWithLocalPeerName(String localPeerName)}  method.
 * <p>It reports its status through the provided {@link OCEInterface}.
 */

public class OCE implements SignalingManagerInterface, RTCManagerInterface, OCELifecycleObserverInterface,
        APRTCManagerInterface {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "OCE";
    /**
     * Key given to Secrets.getDDKey to pick the Datadog client token used in initializeDD.
     */
    private final static String APPLICATION_DD_TAG = "com.torririx.oce";

    // Called when the RPC manager performs an operation and failed
    private final Consumer<APFailureCode> apFailureListener = this::onApOperationFailure;

    // The instance Options
    private OCEOptions instanceOptions;

    // Default to true.
    private Boolean isAudioEnabled = true;

    /**
     * Shared OpenGL context, created only when media permissions are granted. It is passed to the
     * RTC manager and to both renderers' init, and released in tearDown.
     */
    private EglBase rootEglBase;
    /**
     * Holds at most one local renderer; null means addVideoRenderer may attach a new one for
     * OCEVideoTrack.LOCAL.
     */
    private SurfaceViewRenderer localVideoView;
    private SurfaceViewRenderer remoteVideoView;
    /**
     * Stays null when media permissions are missing and is set back to null by tearDown, so
     * several callers check it before use.
     */
    private StandardRTCManager rtcInstance;
    private SignalingManager smInstance;
    /**
     * Tracks arrive through onAddLocalVideoTrack and onAddRemoteVideoTrack, either before or after
     * a renderer is attached; both paths call addSink, so the order does not matter.
     */
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    /**
     * Set by onCreateLocalStreamWithId and sent to the signaling server on each update(ONLINE).
     */
    private String localStreamID;

    // Timer to handle the auto disconnection happening
    // when we don't receive the disconnection events (for more info, see onSocketDisconnect() and onICEDisconnection())
    private Timer expireTimer;

    // AP data channel state, default = closed
    private Boolean dataChannelStatus = false;

    private Context myApplicationContext;
    /**
     * Receives every engine status change, error and message; tearDown sets it to null, after
     * which status reports are dropped where a null check guards them.
     */
    private OCEInterface callback;
    /**
     * Registered with the process lifecycle in the constructor and removed on the main thread in
     * tearDown.
     */
    private OCELifecycleObserver lcoInstance;

    // Managers for BroadcastReceiver
    private BroadcastReceiverManager broadcastReceiverManager;

    // Amplifon Programmer
    private WebRTCTransportLayer wtlInstance = null;
    /**
     * Null until initializeAmplifonProgrammer or startTransportLayerPeerConnection creates it; the
     * programmer signaling callbacks check it before use.
     */
    private AmplifonProgrammerRTCManager apRTCManager = null;

    // the timeout of the expire timer
    private int expireInterval = 30000;



    //AmplifonConnect
    private RPCServerManager rpcManager = null;
    /**
     * Every handler returned by createGNCustomMethodHandler is kept here; the list is cleared in
     * tearDown.
     */
    private List<APCustomMethodsBase> customMethodsExtension = new ArrayList<>();

    /**
     * Holds the endpoint string resolved by OCEEnvironment.getEndpoint, not the enum;
     * SignalingManager is built with it.
     */
    private String oceEnvironment;

    private Consumer<String> logConsumer;
    /**
     * Keeps a reference to the listener given to Logger in registerLogger; tearDown sets it to
     * null.
     */
    private LogListener logListener;

    // Executor to manage the retrieval and propagation of the current
    // span id
    private ExecutorService loggerExecutor = Executors.newSingleThreadExecutor();

    /**
     * Mirrors the last value reported to onAmplifonProgrammerStateChanged.
     */
    private boolean isAmplifonProgrammerConnected = false;

    private Secrets appSecrets = new Secrets();



    // Engine status
    private OCEStatus engineState;

    // current peer name
    private String localPeerName;

    // the roomName from which get the streamID
    private String roomName;

    /**
     * Epoch milliseconds stamped when the remote video track arrives, used to compute the call
     * duration logged on close.
     */
    private long startCallInstant = 0;

    // ICE servers needed from peer connection creation
    private JSONArray iceServers;

    /**
     * Construction order matters: options are stored before initializeDD reads them, and the
     * callback is stored before it receives the first UNINITIALIZED status and any
     * missing-permission report.
     */
    public OCE(OCEOptions options) {

        this.instanceOptions = options;
        // Resolves the endpoint before SignalingManager is built further down.
        setEnviroment(options.getOCEEnvironment());
        this.myApplicationContext = options.getOCEContext();
        this.callback = options.getOceDelegate();


        // Datadog and the Datadog logger are initialised before any other Logger call in the
        // constructor, so those logs can reach the remote sink.
        initializeDD(options.areCrashReportsEnabled());

        // Created before the permission check, so the lifecycle and teardown paths that call
        // unregisterReceivers find an instance even though receivers are registered only after a
        // successful check.
        broadcastReceiverManager = new BroadcastReceiverManager(myApplicationContext);

        // The engine stays UNINITIALIZED until the first ICE configuration creates the peer
        // connection; addVideoRenderer refuses renderers in this state.
        this.engineState = OCEStatus.UNINITIALIZED;
        callback.didUpdateEngineStatus(engineState);

        // On missing permissions the constructor returns early: no RTC, signaling, lifecycle
        // observer, programmer, client log forwarding or headset receivers exist, and the engine
        // stays UNINITIALIZED.
        if(checkForMediaPermissions()){
            // Create the OpenGL root
            rootEglBase = EglBase.create();
            // Init Instances
            rtcInstance = new StandardRTCManager(options.getOCEContext(), rootEglBase, this, options.areConnectionQualityReportsEnabled());
            smInstance  = new SignalingManager(this, oceEnvironment);

            Logger.getInstance().v(TAG, "Init of RTC and Signaling completed");

            // Registration lets onAppForeground, onAppBackground and onAppDestroyed pause and
            // resume media with the app process.
            lcoInstance = new OCELifecycleObserver(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lcoInstance);

        } else {
            Logger.getInstance().e(TAG, "Missing permissions. Unable to instantiate the communication engine.");
            return;
        }



        /*Amplifon Programmer Init*/
        if(options.isAmplifonProgrammerEnabled()){
            initializeAmplifonProgrammer();
        }

        // Client log forwarding is enabled only when logging is turned on; initializeDD has
        // already set up the Datadog sink either way.
        if (options.isLoggingEnabled()) {
            registerLogger(options.isTraceLogLevel());
        }

        // Runs last because it reads rtcInstance to route audio to the speaker.
        registerHeadsetReceivers();
    }

    /**
     * Sets up Datadog logs, traces and optionally RUM, then tags the shared Logger with library,
     * environment and app identifiers.
     */
    private void initializeDD(boolean reportCrashes) {
        String ddEnv;
        // Each of the nine listed environments maps to one of three Datadog env names, for example
        // AF_STAGING gives "staging"; any other value gives an empty string.
        switch (instanceOptions.getOCEEnvironment()) {
            case REMOTE_CARE_DEVELOPMENT:
            case AF_DEVELOPMENT:
            case AMPLITEST_DEVELOPMENT:
                ddEnv = "development";
                break;
            case REMOTE_CARE_STAGING:
            case AF_STAGING:
            case AMPLITEST_STAGING:
                ddEnv = "staging";
                break;
            case AF_PRODUCTION:
            case REMOTE_CARE_PRODUCTION:
            case AMPLITEST_PRODUCTION:
                ddEnv = "production";
                break;
            default:
                ddEnv = "";
                break;

        }

        final Credentials credentials = new Credentials(appSecrets.getDDKey(APPLICATION_DD_TAG),
                ddEnv, "", "YOUR_RUM_APPLICATION_ID", "a1p-android-lib");
        // In this Datadog configuration builder the four flags enable logs, traces, crash reports
        // and RUM, so logs and traces are always on and the last two follow reportCrashes.
        final Configuration configuration =
                new Configuration.Builder(true, true, reportCrashes, reportCrashes)
                        .setSpanEventMapper(spanEvent -> {
                            // Datadog span and trace IDs are hexadecimal strings; parsing with
                            // radix 16 lets linkTrace write them in decimal, for example "ff"
                            // becomes 255.
                            final BigInteger spanID = new BigInteger(spanEvent.getSpanId(), 16);
                            final BigInteger traceID = new BigInteger(spanEvent.getTraceId(), 16);
                            // The single-thread executor keeps the mapper from blocking and
                            // applies the "dd" attribute updates in the order the spans were
                            // mapped.
                            loggerExecutor.submit(() -> {
                                try {
                                    linkTrace(spanID, traceID);
                                } catch (JSONException e) {
                                    Logger.getInstance().e(TAG, "Unable to link trace: " + e);
                                }
                            });
                            // The event is returned unchanged, so the mapper only observes spans
                            // and never filters or edits them.
                            return spanEvent;
                        })
                        .useSite(DatadogSite.EU1)
                        .build();

        // Consent is granted up front, so collected data is sent without waiting for a later
        // consent change.
        Datadog.initialize(myApplicationContext.getApplicationContext(), credentials, configuration, TrackingConsent.GRANTED);

        // The RUM monitor is registered only when crash reports are enabled; registerIfAbsent
        // leaves any monitor already registered in place.
        if (reportCrashes) {
            RumMonitor rumMonitor = new RumMonitor.Builder().build();
            GlobalRum.registerIfAbsent(rumMonitor);
        }
        // The tracer sends partial traces once 10 spans are finished and does not bundle spans
        // with RUM.
        com.datadog.android.tracing.AndroidTracer tracer = new AndroidTracer.Builder()
                .setBundleWithRumEnabled(false)
                .setServiceName("a1p-android-lib")
                .setPartialFlushThreshold(10)
                .build();
        // registerIfAbsent keeps an existing global tracer, so a second OCE instance does not
        // replace the first one's tracer.
        GlobalTracer.registerIfAbsent(tracer);

        // Must follow Datadog.initialize, since the Datadog logger depends on the initialised SDK.
        Logger.getInstance().initDDLogger();

        // Add base attributes for further logging
        Logger.getInstance().addTag("oce.version", "3.6.0");
        // Environment tag is the lowercase enum name, for example AF_STAGING gives "af_staging".
        Logger.getInstance().addTag("oce.env", instanceOptions.getOCEEnvironment().name().toLowerCase());

        // ApplicationInfo.name is null when the manifest declares no Application class, so the
        // app.name tag is then skipped.
        if (myApplicationContext.getApplicationInfo() != null && myApplicationContext.getApplicationInfo().name != null) {
            Logger.getInstance().addTag("app.name", myApplicationContext.getApplicationInfo().name.toLowerCase());
        }

        Logger.getInstance().addTag("a1p.version", "1.4.0");
    }

    /**
     * Replaces the "dd" attribute on each mapped span, so later logs carry the most recent span
     * and trace IDs; for example spanId 255 is stored as the string "255".
     */
    private void linkTrace(BigInteger spanId, BigInteger traceId) throws JSONException{
        JSONObject attr = new JSONObject().put("span_id", spanId.toString())
                .put("trace_id", traceId.toString())
                .put("service", "a1p-android-lib");
        Logger.getInstance().addAttribute("dd", attr);
    }

    /**
     * Check for OCE needed permissions:
     * - {@link android.Manifest.permission#CAMERA}
     * - {@link android.Manifest.permission#RECORD_AUDIO}
     * @return true if the permissions were granted, false otherwise
     */
    private boolean checkForMediaPermissions() {
        // Tracks the result across both checks; it starts true and becomes false for any denied
        // permission.
        boolean connectionStarted = true;
        // With a callback, a denied camera returns false at once, so only CAMERA is reported even
        // if audio is also denied; without a callback the audio check still runs.
        if (PermissionChecker.checkSelfPermission(myApplicationContext, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            if (this.callback != null) {
                this.callback.onMissingPermission(Manifest.permission.CAMERA);
                return false;
            }
            connectionStarted = false;
        }

        // Reached when the camera is granted or there is no callback; a denied microphone is
        // reported and makes the result false.
        if (PermissionChecker.checkSelfPermission(myApplicationContext,
                Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
            if (this.callback != null) {
                this.callback.onMissingPermission(Manifest.permission.RECORD_AUDIO);
            }
            connectionStarted = false;
        }

        return connectionStarted;
    }

    /**
     * Check for the permissions needed by the Amplifon Programmer, as listed in {@link BLEManager}
     * for the current API level.
     * @return a list containing if any permission is missing, otherwise an empty one
     */
    private List<String> getAmplifonProgrammerMissingPermissions(){
        final List<String> missing = new ArrayList<>();
        // Android 12 (API 31) and later use the API_31_AND_OVER_PERMISSIONS list; earlier versions
        // use LEGACY_PERMISSIONS.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            for (int i = 0; i < BLEManager.API_31_AND_OVER_PERMISSIONS.length ; i++) {
                // A permission counts as missing only when both PermissionChecker and
                // ActivityCompat report it denied.
                if (PermissionChecker.checkSelfPermission(myApplicationContext,BLEManager.API_31_AND_OVER_PERMISSIONS[i]) == PermissionChecker.PERMISSION_DENIED
                        && ActivityCompat.checkSelfPermission(myApplicationContext,BLEManager.API_31_AND_OVER_PERMISSIONS[i]) == PermissionChecker.PERMISSION_DENIED) {
                   missing.add(BLEManager.API_31_AND_OVER_PERMISSIONS[i]);
                }
            }
        }
        else{
            for(int i = 0; i < BLEManager.LEGACY_PERMISSIONS.length; i++){
                if (PermissionChecker.checkSelfPermission(myApplicationContext,BLEManager.LEGACY_PERMISSIONS[i]) == PermissionChecker.PERMISSION_DENIED
                        && ActivityCompat.checkSelfPermission(myApplicationContext,BLEManager.LEGACY_PERMISSIONS [i]) == PermissionChecker.PERMISSION_DENIED) {
                    missing.add(BLEManager.LEGACY_PERMISSIONS [i]);
                }
            }
        }

        // An empty list means every required permission for this API level is granted.
        return missing;
    }

    /**
     * Called from the constructor and again from onAppForeground, because onAppBackground and
     * onAppDestroyed unregister the receivers.
     */
    private void registerHeadsetReceivers() {
        registerBroadcastReceiverForHeadsetPlug();
        registerBroadcastReceiverForBluetoothDeviceConnection();
        evaluateBluetoothHeadsetAlreadyConnected();
    }

    private void setEnviroment(OCEEnvironment env){
        this.oceEnvironment = OCEEnvironment.getEndpoint(env);
    }

    /**
     * Only forces audio to the speaker when the options ask for it; with rtcInstance null, as
     * after missing permissions, it does nothing.
     */
    private void evaluateBluetoothHeadsetAlreadyConnected() {
        if (instanceOptions != null && rtcInstance != null) {
            if (instanceOptions.isDefaultAudioToSpeaker())
                this.rtcInstance.forceAudioToSpeaker();
        }
    }

    private void registerBroadcastReceiverForHeadsetPlug() {
        BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Any other action delivered to this receiver is ignored.
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    Logger.getInstance().i(TAG, "HeadsetPlugReceiver: new headset plugged in");
                    if (rtcInstance != null && instanceOptions != null) {
                        if (instanceOptions.isDefaultAudioToSpeaker())
                            rtcInstance.forceAudioToSpeaker();
                    }
                }
            }
        };
        // The receiver is an anonymous instance, so later unregistering goes through
        // broadcastReceiverManager.
        broadcastReceiverManager.registerBroadcastReceiverForHeadsetPlug(headsetPlugReceiver);
    }

    private void registerBroadcastReceiverForBluetoothDeviceConnection() {
        BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
            @Override public void onReceive(final Context context, final Intent intent) {
                // Unlike the headset receiver, this one does not check the intent action, so every
                // intent it receives re-applies the speaker rule.
                if (instanceOptions != null && rtcInstance != null) {
                    Logger.getInstance().i(TAG, "HeadsetPlugReceiver: new bluetooth headset plugged in");
                    if (instanceOptions.isDefaultAudioToSpeaker())
                        rtcInstance.forceAudioToSpeaker();
                }
            }
        };
        broadcastReceiverManager.registerBroadcastReceiverForBluetoothDeviceConnection(bluetoothReceiver);
    }

    /**
     * Utility helper to notify the client of a wrong engine status.
     */
    private void raiseWrongStatusError() {
        // With a null callback, as after tearDown, the error is silently dropped.
        if (this.callback != null) {
            this.callback.onEngineError(OCEError.WRONG_STATUS_ERROR);
        }
    }

    /**
     * Releases the expiration timer of the current call after it ended.
     */
    private void releaseExpireTimer() {
        // Cancelling and clearing the field lets setTimerForAutoDisconnection create a fresh timer
        // for the next reconnection wait.
        if (expireTimer != null) {
            expireTimer.cancel();
            expireTimer = null;
        }
    }

    private void setTimerForAutoDisconnection(){

        // Only one countdown runs at a time. If a socket disconnect and an ICE disconnect both
        // arrive, the timer still fires expireInterval (30000 ms) after the first one.
        if (expireTimer == null) {
            expireTimer = new Timer();
            expireTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.getInstance().i(TAG, "OCE: Call disconnected automatically after " + expireInterval + " ms.");
                    // Runs on the Timer thread, not the main thread, and closes the call as if the
                    // patient went offline, which in CALL_STARTED or WAITING_RECONNECTION leads to
                    // tearDown.
                    update(PatientStatus.OFFLINE);
                }
            }, expireInterval);
        }

    }

    /**
     * Initializes an {@link AmplifonProgrammerRTCManager} for connecting to a nearby AmplifonProgrammer.
     * <p>Returns immediately.
     */
    public boolean initializeAmplifonProgrammer() {
        // Returns false if any piece already exists. When the options enable the programmer, the
        // constructor has already called this, so a later client call returns false.
        if(apRTCManager != null || wtlInstance != null || rpcManager != null)
            return false;

        if(areAmplifonProgrammerPermissionsMissing()){
            Logger.getInstance().e(TAG, "Missing permissions. Unable to instantiate the Amplifon One Programmer");
            // The client gets the list of missing permissions through onAPInitializationError
            // before false is returned.
            notifyClientOfMissingPermissions();
            return false;
        }

        Logger.getInstance().d(TAG, "No missing permissions, creating Amplifon One Programmer ");
        instantiateAmplifonProgrammer();


        return true;
    }

    /**
     * Creates and returns a new, ready-to-use custom method handler to allow specific management
     * of Amplifon-specific methods.
     * <p>This method can be called multiple times to create multiple, independent handlers.
     * @return a new {@link APGNCustomMethods} or null if the {@link RPCServerManager} is not ready.
     */
    public APGNCustomMethods createGNCustomMethodHandler(){
        // rpcManager exists only after instantiateAmplifonProgrammer, so before that this returns
        // null.
        if(rpcManager != null){
            GNCustomMethods handler = new GNCustomMethods(rpcManager);
            APGNCustomMethods gnHandler = new APGNCustomMethods(handler);
            // Each handler is kept in customMethodsExtension until tearDown clears the list.
            customMethodsExtension.add(gnHandler);
            Logger.getInstance().d(TAG, "Custom method handler created");
            return gnHandler;
        }

        return null;
    }

    /**
     * Method to check for Amplifon Programmer needed permissions.
     * <p>See {@link #getAmplifonProgrammerMissingPermissions()} for the complete list.
     * @return true if any permission is missing, false otherwise
     */
    private boolean areAmplifonProgrammerPermissionsMissing(){
        // Builds the full missing list just to test whether it is empty.
        return getAmplifonProgrammerMissingPermissions().size() > 0;
    }

    /**
     * Method that instantiates the {@link  AmplifonProgrammerRTCManager}.
     * <p>It also initializes the {@link WebRTCTransportLayer} and the {@link RPCServerManager}.
     */
    private void instantiateAmplifonProgrammer() {
        apRTCManager = new AmplifonProgrammerRTCManager(instanceOptions.getOCEContext(), this, this);
        // The transport layer must exist first because RPCServerManager is constructed on top of
        // it.
        wtlInstance = new WebRTCTransportLayer(this);
        rpcManager = new RPCServerManager(wtlInstance, instanceOptions.getOCEContext());

        //this is needed to propagate errors to OCEInterface
        rpcManager.setApFailureListener(apFailureListener);
    }

    /**
     * Utility method to notify the subscriber of missing permissions
     */
    private void notifyClientOfMissingPermissions(){
        if(this.callback != null) {

            Logger.getInstance().e(TAG, "Missing permissions found when creating Amplifon One Programmer");

            // The list is computed again here, so it reflects the permissions at the moment of the
            // report.
            callback.onAPInitializationError(getAmplifonProgrammerMissingPermissions());
        }
    }

    /**
     * This method allows to dynamically attach a given {@link OCERendererView}
     * to the current RTC state, to show either the local or remote video.
     * @param renderer the {@link OCERendererView} that will render the given track
     * @param track the {@link OCEVideoTrack} to render
     * @return true if assigned correctly, false otherwise
     */
    public synchronized boolean addVideoRenderer(OCERendererView renderer, OCEVideoTrack track) {
        // Before the first ICE configuration, or when permissions were missing, there is no usable
        // RTC state, so no renderer is accepted.
        if(this.engineState == OCEStatus.UNINITIALIZED)
            return false;

        if(track == OCEVideoTrack.LOCAL){
            // A renderer is accepted only when the slot is empty; a second renderer for the same
            // track returns false and the first stays attached.
            if(this.localVideoView == null){
                this.localVideoView = renderer;
                //Posting to main thread, to avoid access on wrong threads
                new Handler(Looper.getMainLooper()).post(() -> {
                    // init must run before frames are pushed, and it happens on the main thread
                    // that owns the view.
                    localVideoView.init(rootEglBase.getEglBaseContext(), null);
                    localVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    if (rtcInstance != null) {
                        // The local view is mirrored unless the back camera is active.
                        boolean isMirrored = rtcInstance.getActiveCamera() != OCECameraManager.CameraPosition.back;
                        localVideoView.setMirror(isMirrored);
                    }
                    // If the track has not arrived yet, onAddLocalVideoTrack attaches it later to
                    // the stored view.
                    if(localVideoTrack != null){
                        localVideoTrack.addSink(localVideoView);
                        Logger.getInstance().d(TAG, "OCE: Local video stream added to renderer");
                    }
                });
                return true;
            }
        } else {
            if(this.remoteVideoView == null){
                this.remoteVideoView = renderer;
                new Handler(Looper.getMainLooper()).post(() -> {
                    remoteVideoView.init(rootEglBase.getEglBaseContext(), null);
                    remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    // Remote video is never mirrored, whatever camera the remote side uses.
                    remoteVideoView.setMirror(false);

                    if(remoteVideoTrack != null){
                        remoteVideoTrack.addSink(remoteVideoView);
                        Logger.getInstance().d(TAG, "OCE: Remote video stream added to renderer");
                    }
                });
                return true;
            }
        }

        // Reached when the slot for the requested track already holds a renderer.
        return false;
    }

    /**
     * Method to detach the given {@link org.webrtc.SurfaceViewRenderer}
     * from the current {@link VideoTrack} to release the resources.
     * <p>This method <b>should always</b> be called before dismissing or destroying the activity
     * or fragment that uses the actual view given.
     * @param renderer the target {@link OCERendererView}
     * @param track the {@link OCEVideoTrack} to be detached from the renderer
     * @return true if the renderer was correctly disconnected, false otherwise
     */
    public synchronized boolean removeVideoRenderer(OCERendererView renderer, OCEVideoTrack track) {
        // The renderer argument is not compared with the stored view; whichever view is held for
        // the given track is detached and released.
        if(track == OCEVideoTrack.LOCAL){

            if(localVideoView != null){
                if(localVideoTrack != null){
                    // Removing the sink before release stops the track from pushing frames into a
                    // released view.
                    localVideoTrack.removeSink(localVideoView);
                }
                localVideoView.release();
                // Clearing the field frees the slot so addVideoRenderer can accept a new view.
                localVideoView = null;
                return true;
            }

        } else {
            if(remoteVideoView != null){
                if(remoteVideoTrack != null){
                    remoteVideoTrack.removeSink(remoteVideoView);
                }
                remoteVideoView.release();
                remoteVideoView = null;
                return true;
            }
        }

        return false;
    }

    /**
     * This method allows to join a room on the OCE Server and start the call,
     * using the local peer name as room name.
     * The engine must be in the {@link OCEStatus#READY_TO_START} state, otherwise a wrong status error is raised.
     *
     * @param localPeerName the given local Peer Name
     */
    public void startCallWithLocalPeerName(String localPeerName) {
        // CALL_CLOSED gets its own message because tearDown has already released this instance's
        // managers.
        if(this.engineState == OCEStatus.CALL_CLOSED) {
            Logger.getInstance().e(TAG,"OCE Usage Error: be sure to reinitialize OCE before starting a call");
            this.raiseWrongStatusError();
        } else if(this.engineState != OCEStatus.READY_TO_START) {
            Logger.getInstance().e(TAG, "OCE: Wrong state: " + this.engineState);
            this.raiseWrongStatusError();
        } else {
            this.localPeerName = localPeerName;
            // The room name is the peer name itself, and both are reused by reconnection and
            // offline handling.
            this.roomName = localPeerName;
            Logger.getInstance().d(TAG, "Starting call with local peer name " + this.localPeerName + " and room name: " + this.roomName);
            // Every later log carries the room name as peerID.
            Logger.getInstance().addAttribute("peerID", roomName);
            // Only announces the patient; the state moves to WAITING_REMOTE_PEER later, when
            // update(ONLINE) arrives.
            this.smInstance.setPatientOnline(this.localPeerName, this.roomName);
        }
    }

    /**
     * This is the method to trigger the hangup of the current call.
     * @return true if the call closing was requested
     */
    public boolean hangupCall() {
        // Hangup is allowed while a call is active, waiting to reconnect, or waiting for the
        // remote peer; any other state raises WRONG_STATUS_ERROR.
        if(this.engineState == OCEStatus.CALL_STARTED || this.engineState == OCEStatus.WAITING_RECONNECTION || this.engineState == OCEStatus.WAITING_REMOTE_PEER) {
                // Only requests the close through signaling; the state change and teardown happen
                // in the callbacks that follow.
                this.smInstance.closeCall();
                Logger.getInstance().d(TAG, "Closing call");
                return true;
        } else {
            this.raiseWrongStatusError();
            Logger.getInstance().e(TAG, "Unexpected call status: " + this.engineState.getDescription());
            return false;
        }
    }

    public void toggleMute() {
        // Muting is refused before initialisation, after close and while waiting for reconnection.
        if(this.engineState == OCEStatus.UNINITIALIZED || this.engineState == OCEStatus.CALL_CLOSED || this.engineState == OCEStatus.WAITING_RECONNECTION) {
            this.raiseWrongStatusError();
        } else {
            Boolean newAudioState = !this.isAudioEnabled;
            // The stored flag changes only when the RTC manager reports success, so it stays in
            // step with the real audio state.
            if(this.rtcInstance.setAudioEnabled(newAudioState))
                this.isAudioEnabled = newAudioState;
        }
    }

    public void setAudioDevice(Boolean isEnabled) {
        if(this.engineState == OCEStatus.UNINITIALIZED || this.engineState == OCEStatus.CALL_CLOSED || this.engineState == OCEStatus.WAITING_RECONNECTION) {
            this.raiseWrongStatusError();
        } else {
            // Unlike toggleMute, the flag is stored before, and regardless of, the RTC manager's
            // result.
            this.isAudioEnabled = isEnabled;
            this.rtcInstance.setAudioDevice(isEnabled);
        }
    }

    // Local and remote video toggle
    public void setVideoVisible(Boolean isOn, OCEVideoTrack videoTrack) {
        // Video visibility can be changed only during an active call.
        if(this.engineState != OCEStatus.CALL_STARTED) {
            this.raiseWrongStatusError();
        } else {
            this.rtcInstance.setVideoEnabled(isOn, videoTrack);
        }
    }

    // Local video toggle
    public void setCameraActive(Boolean isOn) {
        // Unlike the other controls, this one is also allowed while waiting for reconnection.
        if(this.engineState == OCEStatus.UNINITIALIZED || this.engineState == OCEStatus.CALL_CLOSED) {
            this.raiseWrongStatusError();
        } else {
            this.rtcInstance.setVideoEnabled(isOn, OCEVideoTrack.LOCAL);
        }
    }

    /**
     * Utility method to switch from the front facing to back facing camera
     * and vice versa if further switches are needed
     */
    public void switchCamera() {
        if(this.engineState == OCEStatus.UNINITIALIZED || this.engineState == OCEStatus.CALL_CLOSED  || this.engineState == OCEStatus.WAITING_RECONNECTION) {
            this.raiseWrongStatusError();
        } else {

            // Front switches to back and back to front. Any other camera position does nothing,
            // and so does a failed switch.
            if(this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.front)) {
                this.rtcInstance.switchToBackCam((result)-> {
                    if(result && this.localVideoView != null){
                        // The back camera is shown unmirrored, matching the rule in
                        // addVideoRenderer.
                        this.localVideoView.setMirror(false);
                    }
                });
            } else if (this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.back)) {
                this.rtcInstance.switchToFrontCam((result)-> {
                    if(result && this.localVideoView != null){
                        this.localVideoView.setMirror(true);
                    }
                });
            }
        }
    }

    /**
     * Utility method to switch from the front facing to back facing camera
     * and vice versa if further switches are needed, and to report to the user
     * (after the release of the camera) its new status via a callback
     */
    public void switchCamera(Consumer<OCECameraManager.CameraPosition> callback) {
        // Same switching rules as the other overload, but the new position is reported to the
        // optional consumer, and only on success.
        if(this.engineState == OCEStatus.UNINITIALIZED || this.engineState == OCEStatus.CALL_CLOSED  || this.engineState == OCEStatus.WAITING_RECONNECTION) {
            this.raiseWrongStatusError();
        } else {
            if(this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.front)) {
                this.rtcInstance.switchToBackCam((result)-> {
                    if(result){
                        if(this.localVideoView != null){
                            this.localVideoView.setMirror(false);
                        }
                        if (callback != null) {
                            // The consumer runs inside the RTC manager's switch callback, on
                            // whatever thread that callback uses.
                            callback.accept(OCECameraManager.CameraPosition.back);
                        }
                    }
                });
            } else if (this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.back)) {
                this.rtcInstance.switchToFrontCam((result)-> {
                    if(result){
                        if(this.localVideoView != null){
                            this.localVideoView.setMirror(true);
                        }
                        if (callback != null) {
                            callback.accept(OCECameraManager.CameraPosition.front);
                        }
                    }
                });
            }
        }
    }

    public void sendChatMessage(String text) {
        // Chat is sent only during an active call.
        if(this.engineState == OCEStatus.CALL_STARTED) {
            // Outgoing chat messages are always labelled with the sender "patient".
            ChatMessage chatMessage = new ChatMessage("patient", text);
            this.smInstance.sendChatMessage(chatMessage);
        } else {
            this.raiseWrongStatusError();
        }
    }

    public void setCaptionsEnabled(Boolean captionsEnabled) {
        if(this.engineState == OCEStatus.CALL_STARTED) {
            // Captions are toggled through a "captioningEnabled" signaling command.
            this.smInstance.sendCommand("captioningEnabled", captionsEnabled);
        } else {
            this.raiseWrongStatusError();
        }
    }

    public void sendCustomMessage(String type, JSONObject object) {
        if(this.engineState == OCEStatus.CALL_STARTED) {
            // The message wraps a supplier that returns the given object unchanged when
            // serialised.
            Message message = new Message<>(type, () -> object);
            this.smInstance.sendCustomMessage(message);
        } else {
            if(this.callback != null) {
                this.callback.onEngineError(OCEError.WRONG_STATUS_ERROR);
            }
        }
    }

    public void sendGenericMessage(String type, SerializableMessage sm){
        if (this.engineState == OCEStatus.CALL_STARTED) {
            // The wrapper is built lazily when serialised, for example type "x" gives
            // {"type":"x","message":<sm.toJSON()>}.
            SerializableMessage finalSm = () -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                jsonObject.put("message", sm.toJSON());
                return jsonObject;
            };
            // Every generic message goes out under the fixed type "genericMessage", with the
            // caller's type nested inside.
            Message message = new Message<>("genericMessage", finalSm);
            this.smInstance.sendCustomMessage(message);
        } else {
            this.raiseWrongStatusError();
        }
    }


    /*This action MUST start after socket connect and before offer (before the offer we have to add the localStream to the peer connection)*/
    @Override
    public void onReceiveICEConfiguration(JSONArray params){
        Logger.getInstance().d(TAG, "Receiving ICE Configuration");
        iceServers = params;

        // peer connection should not be created at this point
        if (rtcInstance != null){
            // The first configuration creates the peer connection and moves the engine to
            // READY_TO_START; later ones reuse the existing connection.
            if (!rtcInstance.existPeerConnection()) {
                Logger.getInstance().d(TAG, "DEBUG:Creating peer connection ");
                this.rtcInstance.createPeerConnection(iceServers);
                //Engine is ready to start only when the peer connection is created
                this.engineState = OCEStatus.READY_TO_START;
                callback.didUpdateEngineStatus(engineState);

                Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());
            } else if (this.localPeerName != null) {
                Logger.getInstance().d(TAG, "DEBUG:Peer connection is already created. Setting patient" + this.roomName + " online again");
                this.smInstance.setPatientOnline(this.localPeerName, this.roomName);
            }
        }
    }

    /**
     * We receive a socket event to create and send a local offer, when the current peer connection has been created successfully
     */
    @Override
    public void createLocalOffer() {
        // The offer SDP is produced asynchronously and returns through onCreateLocalOfferSDP.
        this.rtcInstance.doOffer();
    }

    @Override
    public void onCaptionMessageReceivedWS(String caption) {
        this.callback.onNewCaptionReceived(caption);
    }

    @Override
    public void onChatMessageReceived(JSONObject jsonObject) {
        try {
            // All five keys are required; if one is missing, the JSONException is printed and the
            // message is dropped.
            String id = jsonObject.getString("msgId");
            String sender = jsonObject.getString("sender");
            String text = jsonObject.getString("content");
            long timestamp = jsonObject.getLong("sentTimestamp");
            long receivedTimeStamp = jsonObject.getLong("receivedTimestamp");
            ChatMessage message = new ChatMessage(id, sender, text, timestamp, receivedTimeStamp);
            this.callback.onNewMessage(message);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onChatMessageSent(String key, JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("msgId");
            String sender = jsonObject.getString("sender");
            String text = jsonObject.getString("content");
            long timestamp = jsonObject.getLong("sentTimestamp");
            // Messages sent by the patient may not have a receivedTimestamp yet, so it stays null
            // until an update carries it.
            Long receivedTimeStamp = null;
            if (jsonObject.has("receivedTimestamp")) {
                receivedTimeStamp = jsonObject.getLong("receivedTimestamp");
            }
            ChatMessage message = new ChatMessage(id, sender, text, timestamp, receivedTimeStamp);
            //If type is new go and add it, if not find it and update it
            if ("NEW".equals(key))
                this.callback.onNewMessage(message);
            else
                this.callback.onUpdateMessage(message);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCustomMessageReceived(String key, String object) {
        this.callback.onCustomMessageReceived(key, object);
    }

    @Override
    public void onReceiveOffer(String sdp, Sender sender) {
        Logger.getInstance().d(TAG, " Received a request to answer an SDP Offer from: " + sender);

        switch (sender){
            case doctor:
                // The doctor's offer goes to the call connection, whose answer returns through
                // onCreateLocalAnswerSDP.
                this.rtcInstance.setRemoteOfferDescription(sdp);
                break;
            case programmer:
                if(apRTCManager != null){
                    // The ICE servers from the last configuration are set before the offer, so the
                    // programmer connection is built with them.
                    apRTCManager.setPeerIceServers(iceServers);
                    apRTCManager.setRemoteOfferDescription(sdp);
                }else{
                    Logger.getInstance().e(TAG, "AP rtc manager found null");
                }
                break;
        }
    }

    @Override
    public void onReceiveAnswer(String sdp, Sender sender) {
        Logger.getInstance().d(TAG, " Received an answer to an SDP Offer from : " + sender);
        switch (sender){
            case doctor:
                this.rtcInstance.setRemoteAnswerDescription(sdp);
                break;
            // Every sender other than the doctor, including the programmer, goes to apRTCManager.
            default:
                apRTCManager.setRemoteAnswerDescription(sdp);
                break;
        }
    }

    @Override
    public void onReceiveICECandidate(String sdpMid, int sdpMLineIndex, String sdp, Sender sender) {

        switch (sender){
            case doctor:
                this.rtcInstance.setICECandidate(sdpMid, sdpMLineIndex, sdp);
                break;
            case programmer:
                if(apRTCManager != null){
                    // Candidates from the programmer are dropped when apRTCManager does not exist
                    // yet.
                    apRTCManager.setICECandidate(sdpMid, sdpMLineIndex, sdp);
                }
                break;
        }
    }

    @Override
    public void onReceiveSetVideoEnabled(Boolean videoEnabled){
        // Remote request to turn the local camera feed on or off.
        this.rtcInstance.setVideoEnabled(videoEnabled, OCEVideoTrack.LOCAL);
    }

    @Override
    public void onReceiveSetMicEnabled(Boolean micEnabled){
        this.rtcInstance.setAudioEnabled(micEnabled);
    }

    @Override
    public void onReceiveSetActiveCamera(Boolean isVisible){
        // On success the mirror is set opposite to the camera that was active before the call:
        // unmirrored when leaving the front camera, mirrored when leaving the back one.
        if(this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.front)){
            this.rtcInstance.setActiveCamera(isVisible, ((isSuccessful) -> {
                if(isSuccessful){
                    if(this.localVideoView != null){
                        this.localVideoView.setMirror(false);
                    }
                }
            }));
        } else if(this.rtcInstance.getActiveCamera().equals(OCECameraManager.CameraPosition.back)){
            this.rtcInstance.setActiveCamera(isVisible, ((isSuccessful) -> {
                if(isSuccessful){
                    if(this.localVideoView != null){
                        this.localVideoView.setMirror(true);
                    }
                }
            }));
        }
    }

    @Override
    public void onSocketDisconnect() {
        Logger.getInstance().d(TAG, "OCE: SignalingManager on socket disconnect: ");

        // Only an active call waits for reconnection; a socket drop in any other state only logs.
        if(this.engineState == OCEStatus.CALL_STARTED) {
            Logger.getInstance().i(TAG, "OCE: SignalingManager waiting reconnection ");
            //Wait for reconnection
            this.engineState = OCEStatus.WAITING_RECONNECTION;
            callback.didUpdateEngineStatus(engineState);
            Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());

            // If no reconnection arrives, the timer closes the call after expireInterval.
            this.setTimerForAutoDisconnection();
        }
    }

    @Override
    public void onError(SignalingError code) {
        Logger.getInstance().e(TAG, "OCE: SignalingManager error: " + code.toString());
        // Only PEER_ID_ALREADY_CONNECTED has its own client error; every other signaling error is
        // reported as GENERIC_ERROR.
        if(code.equals(SignalingError.PEER_ID_ALREADY_CONNECTED)){
            this.callback.onEngineError(OCEError.PEER_ID_ALREADY_CONNECTED);
        } else {
            this.callback.onEngineError(OCEError.GENERIC_ERROR);
        }
    }

    /**
     * Handles a request to start or stop the peer connection with the Amplifon Programmer.
     * <p>This method is <b>not thread safe</b>.
     */
    @Override
    public void onReceiveNewAmplifonProgrammerStatus(Boolean connectProgrammer){
        // Requests that arrive before the programmer manager exists are dropped after logging.
        if(apRTCManager == null) {
            Logger.getInstance().e(TAG, "OCE: Received a request to " + ((connectProgrammer) ? "to activate" : "to disable") + " the Amplifon Programmer but the APRTCManager is not ready yet.");
            return;
        } else {
            Logger.getInstance().v(TAG, "OCE: Processing request to " + ((connectProgrammer) ? "to activate" : "to disable") + " the Amplifon Programmer.");
        }

        if(connectProgrammer){
            // A connect request for an already established connection is ignored.
            if(apRTCManager.connectionEstablished()){
                Logger.getInstance().e(TAG, "Amplifon Programmer peer connection is already active!");
                return;
            }

            startTransportLayerPeerConnection();
            Logger.getInstance().v(TAG, "Correctly started Amplifon Programmer Peer Connection.");

        }else{

            // A disconnect request for a connection that is not established is ignored.
            if(!apRTCManager.connectionEstablished()){
                Logger.getInstance().w(TAG, "Amplifon Programmer peer connection is already offline!");
                return;
            }

            disconnectTransportLayer();
            Logger.getInstance().v(TAG, "Correctly disconnected Amplifon Programmer Transport Layer");
        }
    }

    @Override
    public void update(PatientStatus status) {
        switch (status) {
            case ONLINE:
                // ONLINE sends the local stream ID with the room name whenever it is known, in any
                // state.
                if(this.localStreamID != null){
                    this.smInstance.update(this.localStreamID, this.roomName);
                }
                // Only READY_TO_START moves to WAITING_REMOTE_PEER; any other state stays as it
                // is.
                if(this.engineState == OCEStatus.READY_TO_START) {
                    this.engineState = OCEStatus.WAITING_REMOTE_PEER;
                    callback.didUpdateEngineStatus(engineState);
                    Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());
                }
                break;
            case OFFLINE:
                Logger.getInstance().d(TAG, "OCE: Setting patient offline");
                // The offline status is sent in every state, before the state is evaluated.
                this.smInstance.sendPatientStatus(PatientStatus.OFFLINE, this.localPeerName);
                if(this.engineState == OCEStatus.CALL_STARTED || this.engineState == OCEStatus.WAITING_RECONNECTION || this.engineState == OCEStatus.WAITING_REMOTE_PEER){
                    this.engineState = OCEStatus.CALL_CLOSED;
                    // Whole seconds by integer division, for example 125400 ms gives 125.
                    long callDuration = (System.currentTimeMillis() - startCallInstant) / 1000;
                    Map<String, Object> logAttributes = new HashMap<>();
                    logAttributes.put("call_duration", callDuration);
                    Logger.getInstance().i(TAG, "Call closed. Total duration: " + callDuration + " seconds.", logAttributes);
                } else {
                    // Engine did not successfully start a call yet.
                    // Reset the state to ready_to_start
                    Logger.getInstance().v(TAG, "OCE: Patient set offline before starting call. OCE is now ready to start again");
                    // Going offline before any call activity returns the engine to READY_TO_START,
                    // so startCallWithLocalPeerName can be called again.
                    this.engineState = OCEStatus.READY_TO_START;
                }

                this.callback.didUpdateEngineStatus(engineState);
                Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());

                // tearDown runs only after a real call closed, which releases this instance for
                // good.
                if(this.engineState == OCEStatus.CALL_CLOSED){
                    this.tearDown();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onAddLocalVideoTrack(VideoTrack videoTrack) {
        // Kept so a renderer attached later through addVideoRenderer can still receive this track.
        this.localVideoTrack = videoTrack;

        if(this.localVideoView != null){
            Logger.getInstance().v(TAG, "OCE: Local video stream added to renderer");
            videoTrack.addSink(this.localVideoView);
        }
    }

    @Override
    public void onAddRemoteVideoTrack(VideoTrack videoTrack) {

        this.remoteVideoTrack = videoTrack;

        if(this.remoteVideoView != null){
            Logger.getInstance().v(TAG, "OCE: Remote stream added to renderer");
            videoTrack.addSink(this.remoteVideoView);
        }
        //After adding Remote stream, let's set the patient in call
        this.smInstance.sendPatientStatus(PatientStatus.IN_CALL, this.localPeerName);
        // if expireTimer is active, disable it
        releaseExpireTimer();
        //Now call started
        this.engineState = OCEStatus.CALL_STARTED;
        callback.didUpdateEngineStatus(engineState);
        Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());

        // The call duration is measured from this moment; a reconnection that delivers a new track
        // resets it.
        this.startCallInstant = System.currentTimeMillis();
    }

    @Override
    public void onCreateLocalOfferSDP(String sdp) {
        this.smInstance.offer(sdp);
    }

    @Override
    public void onCreateLocalAnswerSDP(String sdp) {
        Logger.getInstance().d(TAG, "Sending local answer: " + sdp);
        this.smInstance.answer(sdp);
    }

    @Override
    public void onReceiveICECandidate(IceCandidate iceCandidate) {
        // Local candidates of the call connection are always tagged for the doctor.
        this.smInstance.icecandidate(iceCandidate, Sender.doctor);
    }

    @Override
    public void onTextMessageReceivedP2P(String text) {
        this.callback.onNewCaptionReceived(text);
    }

    @Override
    public void onPeerDisconnect() {
        Logger.getInstance().v(TAG, "OCE: SignalingManager on peer disconnect: ");
        // A peer disconnect ends the call only while it is active; hangupCall then requests the
        // close through signaling.
        if(this.engineState == OCEStatus.CALL_STARTED)
            hangupCall();
    }

    @Override
    public void onError(RTCError code) {
        Logger.getInstance().e(TAG, "OCE: RTCManager error: " + code.toString());
    }

    @Override
    public void onNewConnectionQualityScore(double score) {
        // Quality scores are logged and forwarded only when the options enable the reports and a
        // callback exists.
        if(this.callback != null && this.instanceOptions.areConnectionQualityReportsEnabled()){
            Map<String, Object> logAttributes = new HashMap<>();
            logAttributes.put("call_quality", score);
            Logger.getInstance().i(TAG, "New connection quality score calculated. Value is: " + score, logAttributes);
            this.callback.onNewConnectionQualityReport(score);
        }
    }

    @Override
    public void onAppDestroyed() {
        Logger.getInstance().d(TAG, "Received app destroyed with engine state: " + this.engineState.getDescription() + " and current patient: " + (this.localPeerName == null ? "null" : this.localPeerName));
        Logger.getInstance().d(TAG, "App destroyed");
        // Only the broadcast receivers are released here; the call managers are left as they are.
        this.broadcastReceiverManager.unregisterReceivers();

    }

    @Override
    public void onAppForeground() {
        Logger.getInstance().d(TAG, "Received app foreground with engine state: " + this.engineState.getDescription() + " and current patient: " + (this.localPeerName == null ? "null" : this.localPeerName));

        // Receivers unregistered on background are registered again, and the speaker rule is
        // re-applied.
        registerHeadsetReceivers();

        if(this.rtcInstance != null){
            this.rtcInstance.startVideoSource();
        }

        Logger.getInstance().v(TAG, "OCE: App entered foreground: checking if socket needs to be reconnected");
        if(this.smInstance != null){
            // The signaling manager checks whether its socket needs reconnecting; after tearDown
            // it is null and this is skipped.
            this.smInstance.enteredForeground();
        }else{
            Logger.getInstance().v(TAG, "OCE: Signaling manager is not active anymore.");
        }

        // The remote side is told about foregrounding only during an active call.
        if(this.engineState == OCEStatus.CALL_STARTED){
            if(this.smInstance != null){
                this.smInstance.sendCommand("appEnteredForeground", true);
            }
        }

    }

    @Override
    public void onAppBackground() {
        Logger.getInstance().d(TAG, "Received app background with engine state: " + this.engineState.getDescription() + " and current patient: " + (this.localPeerName == null ? "null" : this.localPeerName));

        // Receivers and the camera are stopped before the state check, so this happens even while
        // waiting for reconnection.
        this.broadcastReceiverManager.unregisterReceivers();
        if(this.rtcInstance != null){
            this.rtcInstance.stopVideoSource();
        }
        // While waiting for reconnection, the socket is kept open so the call can recover.
        if(this.engineState == OCEStatus.WAITING_RECONNECTION) {
            Logger.getInstance().w(TAG, "Engine is waiting for reconnection. The socket won't be disconnected");
            return;
        }else if(this.engineState == OCEStatus.CALL_STARTED) {
            if(this.smInstance != null){
                this.smInstance.sendCommand("appEnteredBackground", true);
            }
        }
        // The socket is dropped in the background only when no RTC connection is established; an
        // established call keeps its socket.
        if(this.rtcInstance != null && !this.rtcInstance.connectionEstablished()) {
            Logger.getInstance().v(TAG, "OCE: disconnecting socket");
            this.smInstance.enteredBackground(this.localPeerName);
        }

    }

    /**
     * This method creates a new {@link WebRTCTransportLayer} instance if not already created.
     * @return the current {@link WebRTCTransportLayer} instance
     */
    protected WebRTCTransportLayer createTransportLayer(){

        // Creates the layer lazily and returns the same instance on later calls.
        if(this.wtlInstance == null){
            wtlInstance = new WebRTCTransportLayer(this);
        }

        return wtlInstance;
    }

    /**
     * This method starts the Peer Connection with the Amplifon Programmer,
     * creating the {@link AmplifonProgrammerRTCManager} if needed.
     */
    protected void startTransportLayerPeerConnection(){

        // A manager released by disconnectTransportLayer is still non-null, so it is reused rather
        // than recreated here.
        if(this.apRTCManager == null){
            apRTCManager = new AmplifonProgrammerRTCManager(myApplicationContext, this, this);
        }

        // Creating the peer connection starts the exchange that continues through onReceiveOffer
        // with Sender.programmer.
        this.apRTCManager.createPeerConnection();

    }

    /**
     * This method calls the destroy method on the {@link #apRTCManager}, if it exists,
     * releasing its resources (such as the peer connection).
     */
    protected void disconnectTransportLayer(){
        if(this.apRTCManager != null){
            // destroy releases the manager's connection but keeps the reference, so a later
            // connect request reuses it.
            this.apRTCManager.destroy();
        }
    }

    /**
     *
     * This function will send a message over the Amplifon Programmer
     * Data Channel.
     *
     * @param message byteArray representing a JSONObject
     * @return boolean representing if the message was sent
     */

    protected boolean sendOnAPDataChannel(byte[] message) {
        // The result from the manager tells the caller whether the bytes were sent.
        return this.apRTCManager.sendData(message);
    }


    @Override
    public void onSendLocalAPAnswer(String rawAnswer) {
        Logger.getInstance().v(TAG, "Answered to programmer with sdp: " + rawAnswer);
        // Answers from the programmer connection go back through signaling on their own path,
        // separate from the doctor's answers.
        this.smInstance.answerToProgrammer(rawAnswer);
    }

    @Override
    public void onReceiveICECandidateFromAP(IceCandidate iceCandidate) {
        if(this.smInstance != null){
            // Local candidates of the programmer connection are tagged Sender.programmer, so the
            // remote side can tell them apart from the call's.
            this.smInstance.icecandidate(iceCandidate, Sender.programmer);
        }
    }

    @Override
    public void onReceiveDataChannelState(boolean onOpen) {
        if(this.wtlInstance !=null){
            // The RPC layer drops its failure listener on every disconnect, so it is set again
            // for each opened channel.
            if (onOpen) rpcManager.setApFailureListener(apFailureListener);
            // The transport layer is told about the open or closed channel, so the RPC layer above
            // it knows whether data can flow.
            wtlInstance.setDataChannelOpened(onOpen);
        }
    }

    @Override
    public void onICEDisconnection() {
        // Same reconnection handling as onSocketDisconnect; a timer already started by a socket
        // drop is not restarted.
        if(this.engineState == OCEStatus.CALL_STARTED) {
            Logger.getInstance().i(TAG, "OCE: ICE disconnection. Now waiting for reconnection ");
            //Wait for reconnection
            this.engineState = OCEStatus.WAITING_RECONNECTION;
            callback.didUpdateEngineStatus(engineState);
            Logger.getInstance().i(TAG, "New OCE status: " + this.engineState.getDescription());

            this.setTimerForAutoDisconnection();
        }
    }

    @Override
    public void onReceiveDataChannelMessage(byte[] message){
        if(this.wtlInstance != null){
            // Data channel bytes from the programmer are handed to the transport layer, which
            // feeds the RPC manager built on it.
            this.wtlInstance.onReceive(message);
        }
    }

    @Override
    public void onReceiveNewIceState(boolean connected){
        if(this.wtlInstance != null){
            // The ICE connection state is forwarded to the transport layer alongside the data
            // channel state.
            this.wtlInstance.setIceConnected(connected);
        }
    }

    /**
      Needed to notify engine changes
      */

    @Override
    public void onAmplifonProgrammerStateChanged(boolean isConnected) {

        if(this.callback != null) {
            // The client is notified before the local flag and the log are updated.
            this.callback.onAmplifonProgrammerStateChanged(isConnected);
        }

        this.isAmplifonProgrammerConnected = isConnected;
        if (!isConnected) {
            //Amplifon Programmer has been disconnected
            Logger.getInstance().i(TAG, "Amplifon Programmer disconnected");
        } else {
            // Amplifon Programmer has been connected
            Logger.getInstance().i(TAG, "Amplifon Programmer connected");
        }
    }

    /**
     * Releases the signaling and RTC managers, the video views, the EGL context, the timer, the
     * lifecycle observer and the receivers, then drops the client references; after this the
     * instance cannot run another call.
     */
    public void tearDown() {
        Logger.getInstance().v(TAG, "OCE: engine status listener unregistered.");

        // Each manager is destroyed before its field is cleared, so callbacks that check for null
        // stop reaching it.
        if(this.smInstance != null ) {
            this.smInstance.destroy();
        }
        if(this.rtcInstance != null) {
            this.rtcInstance.destroy();
        }
        this.rtcInstance = null;
        this.smInstance  = null;

        Logger.getInstance().v(TAG, "OCE: RTC and Signaling managers destroyed.");
        // Views are released without first removing them from the tracks, because the RTC manager
        // has already been destroyed.
        if (this.localVideoView != null) {
            this.localVideoView.release();
        }
        if (this.remoteVideoView != null) {
            this.remoteVideoView.release();
        }
        if (this.rootEglBase != null) {
            this.rootEglBase.release();
        }
        this.localVideoView  = null;
        this.remoteVideoView = null;

        Logger.getInstance().v(TAG, "OCE: video views released.");

        //Stop expireTimer
        releaseExpireTimer();

        // Lifecycle observers must be removed on the main thread, and the receivers are
        // unregistered in the same posted task.
        new Handler(Looper.getMainLooper()).
                post(()-> {
                    // Reads lcoInstance when the task runs; the field is set to null only inside
                    // the task.
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(lcoInstance);
                    lcoInstance = null;
                    broadcastReceiverManager.unregisterReceivers();
                });

        Logger.getInstance().v(TAG, "OCE: Lifecycle observer unregistered. ");

        if (this.logConsumer != null)
            this.logConsumer = null;

        if (this.logListener != null)
            this.logListener = null;

        if (this.instanceOptions != null)
            this.instanceOptions = null;

        // Handlers returned by createGNCustomMethodHandler are no longer tracked after this.
        customMethodsExtension.clear();

        // Cleared last, so no status change or error can reach the client after teardown.
        this.callback = null;
    }

    // Forwards library logs to the client; verbose logs only when trace level is enabled
    private void registerLogger (boolean isTrace) {
        // With trace level every log line is forwarded; otherwise VERBOSE lines are skipped. A
        // line is forwarded as the level description plus "tag: message", for example "OCE:
        // Closing call".
        this.logListener = (tag, level, message) -> {
            if (this.callback == null)
                return;

            if (isTrace) {
                this.callback.onNewLogReceived(level.getDescription(), tag + ": " + message);
            } else if (!level.equals(LogLevel.VERBOSE)) {
                    this.callback.onNewLogReceived(level.getDescription(), tag + ": " + message);
            }
        };
        // Passing the listener to getInstance registers it with the shared Logger.
        Logger.getInstance(this.logListener);
        Logger.getInstance().setTraceLevel(isTrace);
    }

    /**
     * Method to propagate the error raised by an Amplifon Programmer operation.
     * <p>It calls the {@link OCEInterface#onEngineError(OCEError)} internally if
     * the {@link OCEInterface} is not null.
     * Otherwise, it logs an error and returns
     * @param failureCode the {@link APFailureCode} of the failed operation
     */
    private void onApOperationFailure(APFailureCode failureCode){
        if(this.callback == null) {
            Logger.getInstance().e(TAG,"Tried to propagate AP failure to handler but found null.");
            return;
        }
        // Only GPS_OFF and BLUETOOTH_OFF reach the client; every other failure code is ignored.
        switch (failureCode){
            case GPS_OFF:
                callback.onEngineError(OCEError.AP_SCAN_FAILED_GPS_OFF);
                break;
            case BLUETOOTH_OFF:
                callback.onEngineError(OCEError.AP_BLUETOOTH_OFF);
                break;
            default:
                break;
        }
    }

    /**
     * Callback triggered when the local stream was created with the given id.
     * @param streamId the stream ID of the current client
     */
    @Override
    public void onCreateLocalStreamWithId(String streamId) {
        // Stored for the next update(ONLINE), which sends it to the signaling server.
        this.localStreamID = streamId;
    }

    /**
     * Callback of the {@link APRTCManagerInterface} triggered when retrieving the AP DataChannel status
     * @param dataChannelStatus the AP DataChannel status
     */
    @Override
    public void onDataChannelReady(Boolean dataChannelStatus){
        // Records the last reported data channel state from the programmer connection.
        this.dataChannelStatus = dataChannelStatus;
    }
}
