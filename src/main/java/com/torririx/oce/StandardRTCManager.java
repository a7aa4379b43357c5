/*
 * Runs one side of an Android WebRTC call. The constructor switches audio to in-communication mode
 * and builds a peer connection factory whose video encoder, decoder and texture helper share one
 * EGL context. createPeerConnection then builds the local stream, with camera video if a camera
 * exists plus microphone audio. SDP, ICE candidates, remote tracks, data channel state and text
 * messages go out through the inherited callback, and ICE state starts or stops optional quality
 * scoring. Camera stops and restarts run on one background thread, guarded by a volatile stopped
 * flag. initDataChannel must run before doOffer or an incoming channel so the shared observer
 * exists.
 */
package com.torririx.oce;

import android.content.Context;
import android.media.AudioManager;

import com.torririx.ore.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

//Class to manage the rtcpeer connection
class StandardRTCManager extends BaseRTCManager {

    /**
     * Receives camera frames through its capturer observer, which addVideoTrack hands to the
     * capturer during initialize.
     */
    private VideoSource localVideoSource;
    protected VideoTrack localVideoTrack = null;
    protected AudioTrack localAudioTrack;
    /**
     * Replaced on each addVideoTrack, with the previous one's stop queued first; the
     * startVideoSource task compares this field by identity to notice replacement or destroy.
     */
    private VideoCapturer localVideoCapturer;
    private MediaStream localStream;


    /**
     * Set only in onAddTrack, so setVideoEnabled with a remote target needs remote video to have
     * arrived first.
     */
    protected VideoTrack remoteVideoTrack = null;
    protected AudioTrack remoteAudioTrack;
    private MediaStream remoteStream;

    private AudioManager myAudioManager;

    private String TAG = "StandardRTCManager";

    /**
     * True after stopVideoSource or destroy, false initially and after startVideoSource; volatile
     * because the camera executor thread reads it in the restart task.
     */
    private volatile Boolean localVideoCapturerStopped = false;
    /**
     * Gates setAudioEnabled and decides whether a remote audio track starts enabled when it
     * arrives.
     */
    private AudioDeviceState audioDeviceState = AudioDeviceState.normal;

    /**
     * Null unless quality reports are enabled; the CONNECTED branch recreates it if it is still
     * null.
     */
    private StatisticsManager statisticsManager = null;
    private boolean enableConnectionQualityReports;
    /**
     * Reads callback at each score rather than capturing it, so scores arriving after destroy
     * nulls callback are dropped instead of delivered.
     */
    private Consumer<Double> scoreDelegate;

    /**
     * Holds the current camera position, the main front and back camera ids and the target capture
     * formats used at every start, restart and switch.
     */
    private OCECameraManager cameraManager;

    /**
     * A single thread runs capturer stops and restarts in submission order, keeping the blocking
     * stopCapture call off the caller's thread.
     */
    private final ExecutorService cameraStopperExecutor = Executors.newSingleThreadExecutor();


    /**
     * Given to every capturer created in getVideoCapturer; each log call runs on a new thread so
     * the camera's callback thread returns without waiting on the logger.
     */
    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String s) {

            new Thread(() ->  Logger.getInstance().e(TAG, "Camera error occured: " + s)).start();
        }

        @Override
        public void onCameraDisconnected() {
            new Thread(() ->  Logger.getInstance().d(TAG, "Camera disconnected"))
                    .start();
        }

        @Override
        public void onCameraFreezed(String s) {
            new Thread(() ->  Logger.getInstance().e(TAG, "Camera freezed due to: " + s))
                    .start();
        }

        @Override
        public void onCameraOpening(String s) {
            new Thread(() ->  Logger.getInstance().d(TAG, "Camera opening: " + s))
                    .start();
        }

        @Override
        public void onFirstFrameAvailable() {
            // do nothing
        }

        @Override
        public void onCameraClosed() {
            // do nothing
        }
    };

    /**
     * Recreated on every addVideoTrack and named after the calling thread; it supplies the texture
     * surface the capturer draws into.
     */
    protected SurfaceTextureHelper textureHelper;
    /**
     * Must be set before initPeerConnectionFactory, which reads its context for both codec
     * factories.
     */
    protected EglBase rootEglBase;

    /**
     * Order matters: the callback and camera manager exist before the score delegate or statistics
     * manager can use them, and rootEglBase is assigned before the factory is built from it.
     */
    StandardRTCManager(Context context, EglBase eglBase, RTCManagerInterface rtcCallback, boolean enableConnectionQualityReports) {
        super(context, rtcCallback);
        this.enableConnectionQualityReports = enableConnectionQualityReports;
        scoreDelegate =
                score -> {
                    if (callback != null) {
                        callback.onNewConnectionQualityScore(score);
                    }
                };
        cameraManager = new OCECameraManager(context);

        if (enableConnectionQualityReports) {
            statisticsManager = new StatisticsManager(cameraManager, scoreDelegate);
        }

        this. rootEglBase = eglBase;

        myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Puts the system audio path in voice-call mode for the whole life of this manager;
        // nothing here restores the previous mode.
        myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        initPeerConnectionFactory(context);
    }

    /**
     * Initializes the WebRTC library globally, then stores a factory in the inherited field that
     * createPeerConnection, initLocalStream and addVideoTrack all draw from.
     */
    void initPeerConnectionFactory(Context context) {

        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);


        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // ignore VPN and loopback adapters
        options.networkIgnoreMask = 24;

        Logger.getInstance().d(TAG, " Netowrk options: " + options.networkIgnoreMask);
        //video encoder
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
        //video decoder
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());

        // Hardware acceleration for the encoder is requested with the EGL context, so frames can
        // stay as textures from capture through encoding.
        peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setVideoEncoderFactory(defaultVideoEncoderFactory).setVideoDecoderFactory(defaultVideoDecoderFactory).createPeerConnectionFactory();
        Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
    }

    /**
     * Builds the single observer shared by the channel doOffer creates and the channel a remote
     * peer opens in onDataChannel.
     */
    void initDataChannel(){
        dataChannelObserver = new DataChannel.Observer() {
            @Override
            public void onStateChange() {
                // Only OPEN reports ready; connecting, closing and closed states all report false,
                // and nothing is reported while no channel is held.
                if (localDataChannel != null) {
                    if (localDataChannel.state() == DataChannel.State.OPEN) {
                        if (callback != null) callback.onDataChannelReady(true);
                    } else {
                        if (callback != null) callback.onDataChannelReady(false);
                    }
                }

            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                Logger.getInstance().d(TAG,"onMessage: got remote caption message");
                ByteBuffer data = buffer.data;
                // Decoded with the platform default charset, so the sending side must encode text
                // the same way for it to survive.
                String decoded = byteBufferToString(data, Charset.defaultCharset());
                callback.onTextMessageReceivedP2P(decoded);
            }

            @Override
            public void onBufferedAmountChange(long l) {

            }
        };
    }

    @Override
    void setRemoteOfferDescription(String description) {
        Logger.getInstance().d(TAG, "Setting remote description with offer: " + description);
        peerConnection.setRemoteDescription(remoteSdpObserver, new SessionDescription(SessionDescription.Type.OFFER, description));
        doAnswer();
    }

    @Override
    void setICECandidate(String sdpMid, int sdpMLineIndex, String candidate) {
        peerConnection.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidate));
    }

    @Override
    void doAnswer() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        peerConnection.createAnswer(new OCESdpObserver(TAG) {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                // The SDP text goes to the callback straight after setLocalDescription is started,
                // not after localSdpObserver reports it applied.
                peerConnection.setLocalDescription(localSdpObserver, sessionDescription);
                callback.onCreateLocalAnswerSDP(sessionDescription.description);
            }

            @Override
            public void onCreateFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager: Error answering rtcpeer connection: "+s);
                callback.onError(RTCError.ANSWER_FAIL_ERROR);
            }

            @Override
            public void onSetFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager: Error answering rtcpeer connection: "+s);
                callback.onError(RTCError.ANSWER_FAIL_ERROR);
            }
        }, constraints);
    }

    @Override
    void doOffer() {
        localDataChannel = peerConnection.createDataChannel("audioCaptions", new DataChannel.Init());
        localDataChannel.registerObserver(dataChannelObserver);

        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        peerConnection.createOffer(new OCESdpObserver(TAG) {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                peerConnection.setLocalDescription(localSdpObserver, sessionDescription);
                callback.onCreateLocalOfferSDP(sessionDescription.description);
            }

            @Override
            public void onCreateFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager: Error answering rtcpeer connection: "+s);
                callback.onError(RTCError.ANSWER_FAIL_ERROR);
            }

            @Override
            public void onSetFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager: Error answering rtcpeer connection: "+s);
                callback.onError(RTCError.ANSWER_FAIL_ERROR);
            }
        }, constraints);
    }

    @Override
    void createPeerConnection(){
        PeerConnection.RTCConfiguration rtcConfig = getRtcConfiguration();

        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new OCEPeerConnectionObserver(TAG) {
            @Override
            public void onIceCandidate(org.webrtc.IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                callback.onReceiveICECandidate(iceCandidate);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                Logger.getInstance().d(TAG, iceConnectionState.toString());
                switch (iceConnectionState) {

                    // Collection starts on every CONNECTED, including after a DISCONNECTED,
                    // reusing the manager that the disconnect only paused.
                    case CONNECTED:
                        if(enableConnectionQualityReports){
                            if( statisticsManager == null) {
                                statisticsManager = new StatisticsManager(cameraManager, scoreDelegate);
                            }
                            statisticsManager.startStatisticsCollection(peerConnection);
                        }
                        return;

                    // Scoring pauses but the manager is kept, so a later CONNECTED resumes
                    // collection on the same instance.
                    case DISCONNECTED:
                        callback.onICEDisconnection();
                        if(enableConnectionQualityReports && statisticsManager != null){
                            statisticsManager.stopGeneratingScoreReports();
                        }
                        return;
                    // Reports the peer as gone without touching scoring; every other state, such
                    // as checking or completed, is only logged.
                    case FAILED:
                        callback.onPeerDisconnect();
                        return;
                    default: return;
                }
            }

            public void onRenegotiationNeeded() {
                Logger.getInstance().d(TAG, "onRenegotiationNeeded() called");
            }


            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
                super.onAddTrack(rtpReceiver, mediaStreams);
                Logger.getInstance().d(TAG, "onAddTrack() called");
                MediaStreamTrack track = rtpReceiver.track();

                // Remote video goes to the callback for rendering; remote audio is not passed on,
                // only enabled or muted according to the current audio device state.
                if (track instanceof VideoTrack) {
                    remoteVideoTrack = (VideoTrack) track;
                    callback.onAddRemoteVideoTrack(remoteVideoTrack);
                } else if (track instanceof AudioTrack) {
                    remoteAudioTrack = (AudioTrack) track;
                    remoteAudioTrack.setEnabled(audioDeviceState == AudioDeviceState.normal);
                }
            }

            @Override
            public void onAddStream(final MediaStream mediaStream) {
                Logger.getInstance().d(TAG,"ADDED REMOTE STREAM mediaStream = [" + mediaStream + "]");
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                Logger.getInstance().d(TAG, "onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                Logger.getInstance().d(TAG, "onDataChannel() called");
                // On the answering side this replaces any held channel with the remote one and
                // attaches the same observer, so state and messages flow identically on both
                // sides.
                localDataChannel = dataChannel;
                localDataChannel.registerObserver(dataChannelObserver);
            }
        });
        initLocalStream();
    }

    @Override
    void destroy() {
        if(enableConnectionQualityReports && statisticsManager != null) {
            statisticsManager.stopGeneratingScoreReports();
        }
        scoreDelegate = null;
        callback = null;
        localAudioTrack = null;
        localVideoTrack = null;
        if(localVideoCapturer != null) {
            try {
                localVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // An interrupt during the stop is rethrown unchecked, so the remaining teardown
                // steps do not run in that case.
                throw new RuntimeException(e);
            }
            // Setting the flag makes any restart task still queued on the camera executor skip
            // itself.
            localVideoCapturerStopped = true;
            localVideoCapturer.dispose();
            localVideoCapturer = null;
        }
        localStream = null;
        remoteVideoTrack = null;
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
    }

    protected void setSpeakerphoneOn(boolean b) {
        myAudioManager.setSpeakerphoneOn(b);
        Logger.getInstance().d(TAG, "RTCManager: Audio output set to speaker: " + b);
    }

    /**
     * Same effect as setSpeakerphoneOn(true) without the log line.
     */
    protected void forceAudioToSpeaker(){
        myAudioManager.setSpeakerphoneOn(true);
    }

    OCECameraManager.CameraPosition getActiveCamera() {
        return cameraManager.getCurrentCameraPosition();
    }

    /**
     * Switches only when the requested side differs from a known front or back position; when it
     * already matches or the position is anything else, result is never invoked.
     */
    void setActiveCamera(Boolean front, Consumer<Boolean> result) {
        if (OCECameraManager.CameraPosition.front.equals(cameraManager.getCurrentCameraPosition()) && !front) {
            switchToBackCam(result);
        } else if (OCECameraManager.CameraPosition.back.equals(cameraManager.getCurrentCameraPosition()) && front) {
            switchToFrontCam(result);
        }
    }

    /**
     * Switches to the main front camera id; on success it records the position, tells the
     * statistics manager, then applies the front target format. A non-camera capturer only logs,
     * and the consumer is not called.
     */
    void switchToFrontCam(Consumer<Boolean> switchDoneConsumer) {
        if (localVideoCapturer instanceof CameraVideoCapturer) {
            CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) localVideoCapturer;
            cameraVideoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    Logger.getInstance().d(TAG, "RTC Manager camera switched to front");
                    cameraManager.setCurrentCameraPosition(OCECameraManager.CameraPosition.front);
                    if (statisticsManager != null) statisticsManager.onCameraChanged();
                    // The target format's lower frame rate bound is what the capturer receives as
                    // its frame rate.
                    localVideoCapturer.changeCaptureFormat(
                            cameraManager.getFrontTargetCaptureFormat().width,
                            cameraManager.getFrontTargetCaptureFormat().height,
                            cameraManager.getFrontTargetCaptureFormat().framerate.min);
                    // The boolean passed to onCameraSwitchDone is not read; any completed switch
                    // is reported as true.
                    switchDoneConsumer.accept(true);
                }

                @Override
                public void onCameraSwitchError(String s) {
                    Logger.getInstance().e(TAG, "RTC Manager camera switch to front error " + s);
                    switchDoneConsumer.accept(false);
                }
            }, cameraManager.getMainFrontCameraID());
        } else {
            Logger.getInstance().e(TAG, "RTC Manager: Will not switch camera, video capturer is not a camera");
        }
    }

    /**
     * Mirror of switchToFrontCam using the main back camera id and the back target format.
     */
    void switchToBackCam(Consumer<Boolean> switchDoneConsumer) {
        if (localVideoCapturer instanceof CameraVideoCapturer) {
            CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) localVideoCapturer;
            cameraVideoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    Logger.getInstance().d(TAG, "RTC Manager camera switched to back");
                    cameraManager.setCurrentCameraPosition(OCECameraManager.CameraPosition.back);
                    if (statisticsManager != null) statisticsManager.onCameraChanged();
                    localVideoCapturer.changeCaptureFormat(
                            cameraManager.getBackTargetCaptureFormat().width,
                            cameraManager.getBackTargetCaptureFormat().height,
                            cameraManager.getBackTargetCaptureFormat().framerate.min);
                    switchDoneConsumer.accept(true);
                }

                @Override
                public void onCameraSwitchError(String s) {
                    Logger.getInstance().e(TAG, "RTC Manager camera switch to back error " + s);
                    switchDoneConsumer.accept(false);
                }
            }, cameraManager.getMainBackCameraID());
        } else {
            Logger.getInstance().e(TAG, "RTC Manager: Will not switch camera, video capturer is not a camera");
        }
    }

    /**
     * Returns early with no capturer or when already stopped, so repeated calls queue only one
     * stop until startVideoSource clears the flag.
     */
    void stopVideoSource() {
        if (localVideoCapturer == null || localVideoCapturerStopped) return;
        Logger.getInstance().d(TAG,"RTC Manager: Stop video source.");
        // The stopped flag is set before the asynchronous stop is queued, so a quick second call
        // does not queue a second stop.
        localVideoCapturerStopped = true;
        // Copied to a local so the queued task stops this capturer even if the field is replaced
        // before the task runs.
        final VideoCapturer capturer = localVideoCapturer;
        cameraStopperExecutor.execute(() -> {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Logger.getInstance().d(TAG,"RTC Manager: Error stopping video source: " + e.toString());
            }
        });

    }

    /**
     * Clears the flag and queues the restart behind any pending stop. Stop, start, stop in quick
     * succession queues stop, restart, stop; when the restart task runs the flag is true again, so
     * it skips and the camera stays off.
     */
    void startVideoSource() {
        if (localVideoCapturer == null || !localVideoCapturerStopped) return;
        Logger.getInstance().d(TAG,"RTC Manager: Restart video source.");
        // Read on the calling thread, so a camera switch after this call but before the task runs
        // does not change the format used.
        CameraEnumerationAndroid.CaptureFormat targetCaptureFormat = cameraManager.getCurrentCameraTargetFormat();
        localVideoCapturerStopped = false;
        final VideoCapturer capturer = localVideoCapturer;
        cameraStopperExecutor.execute(() -> {
            // Also drops the restart if destroy or addVideoTrack replaced the capturer meanwhile,
            // so a stale capturer is never restarted.
            if (localVideoCapturerStopped || localVideoCapturer != capturer) return;
            capturer.startCapture(targetCaptureFormat.width, targetCaptureFormat.height, targetCaptureFormat.framerate.min);
        });
    }

    /**
     * Needs peerConnection and the factory already created. Video is added first, then audio, then
     * the stream goes to the connection and its random id to the callback; a null stream ends this
     * with nothing added or reported.
     */
    protected void initLocalStream() {
        MediaConstraints constraints = new MediaConstraints();
        MediaConstraints sdpConstraints = new MediaConstraints();
        String stream_id = UUID.randomUUID().toString();
        localStream = peerConnectionFactory.createLocalMediaStream(stream_id);

        // Stopping here also skips the callback, so callers see no local stream id.
        if(localStream == null) return;

        //add video to local stream
        addVideoTrack();

        //add audio to local stream
        AudioSource localAudioSource = peerConnectionFactory.createAudioSource(constraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack(UUID.randomUUID().toString(), localAudioSource);
        localStream.addTrack(localAudioTrack);

        peerConnection.addStream(localStream);
        Logger.getInstance().d(TAG, "RTCManager: Added stream with id "+ stream_id);
        callback.onCreateLocalStreamWithId(localStream.getId());
    }

    /**
     * Without a stream or a camera it returns without a video track; initLocalStream still
     * continues, leaving the call audio-only after NO_CAMERA_ERROR.
     */
    private void addVideoTrack(){
        if (localStream == null) {
            Logger.getInstance().w(TAG, "RTCManager: adding track without stream");
            return;
        }
        if (!cameraManager.deviceHasCameras()){
            handleNoCameraFound();
            return;
        }
        // The old capturer's stop is queued on the camera executor, so it runs after any pending
        // stop or restart of that capturer.
        if (localVideoCapturer != null) {
            VideoCapturer previousCapturer = localVideoCapturer;
            cameraStopperExecutor.execute(() -> {
                try {
                    previousCapturer.stopCapture();
                } catch (InterruptedException e) {
                    Logger.getInstance().e(TAG, "Error while stopping local video capturer: " + e);
                }
            });
        }


        // Tries the front camera first and then the back one, whatever the boolean argument says.
        localVideoCapturer = createCameraCapturer(cameraManager.getCameraEnumerator(), true);
        textureHelper = SurfaceTextureHelper.create(Thread.currentThread().getName(), rootEglBase.getEglBaseContext());
        // The false argument marks the source as camera content rather than a screencast.
        localVideoSource = peerConnectionFactory.createVideoSource(false);

        if(localVideoCapturer != null) {
            // initialize must precede startCapture so frames have a texture surface and an
            // observer to land on.
            localVideoCapturer.initialize(textureHelper, context, localVideoSource.getCapturerObserver());
        }else{
            // Reached when neither main camera id gives a capturer; the texture helper and video
            // source created above are kept.
            handleNoCameraFound();
            return;
        }

        CameraEnumerationAndroid.CaptureFormat targetCaptureFormat = cameraManager.getCurrentCameraTargetFormat();
        localVideoCapturer.startCapture(targetCaptureFormat.width, targetCaptureFormat.height, targetCaptureFormat.framerate.min);
        // Every local video track gets this same fixed id, unlike the random ids used for the
        // stream and audio track.
        localVideoTrack = peerConnectionFactory.createVideoTrack("com.torririx.patient-track", localVideoSource);
        localStream.addTrack(localVideoTrack);

        callback.onAddLocalVideoTrack(localVideoTrack);
    }

    /**
     * Reports NO_CAMERA_ERROR to the callback; callers then return without creating a video track.
     */
    private void handleNoCameraFound() {
        Logger.getInstance().e(TAG, "RTCManager: can't create camera capturer. No available camera found.");
        callback.onError(RTCError.NO_CAMERA_ERROR);
    }

    /**
     * The pickFrontFacing argument is not read; the front camera is tried first and the back one
     * only when the front gives null.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator, boolean pickFrontFacing) {
        //try using only the front camera, if it fails try the back camera
        VideoCapturer videoCapturer = getVideoCapturer(enumerator, true);

        if (videoCapturer != null) {
            return videoCapturer;
        }
        videoCapturer = getVideoCapturer(enumerator, false);

        return videoCapturer;

    }

    /**
     * Returns null when the chosen side has no main camera id; it never falls back to the other
     * side itself.
     */
    private VideoCapturer getVideoCapturer(CameraEnumerator enumerator, boolean pickFrontFacing) {
        if(pickFrontFacing && cameraManager.getMainFrontCameraID()==null) return null;
        if(pickFrontFacing) return enumerator.createCapturer(cameraManager.getMainFrontCameraID(), cameraEventsHandler);
        if(cameraManager.getMainBackCameraID()==null) return null;
        return enumerator.createCapturer(cameraManager.getMainBackCameraID(), cameraEventsHandler);
    }

    /**
     * Any value other than LOCAL targets the remote track, which must already exist.
     */
    void setVideoEnabled(Boolean enabled, OCEVideoTrack videoTrack){
        if (videoTrack == OCEVideoTrack.LOCAL) {
            localVideoTrack.setEnabled(enabled);
        } else {
            remoteVideoTrack.setEnabled(enabled);
        }
    }

    /**
     * While the audio device is stopped nothing changes and false tells the caller the mute
     * request was refused; otherwise only the local microphone track is toggled.
     */
    boolean setAudioEnabled(Boolean enabled) {
        if (audioDeviceState != AudioDeviceState.normal) {
            return false;
        }
        localAudioTrack.setEnabled(enabled);
        Logger.getInstance().d(TAG, "RTCManager: Audio track is now: " + (enabled ? "unmuted" : "muted"));
        return true;
    }

    /**
     * A request matching the current state returns early. Otherwise it needs peerConnection and
     * localAudioTrack to exist, since both are dereferenced without checks.
     */
    void setAudioDevice(Boolean enabled) {
        Logger.getInstance().d(TAG, "Requested " + (enabled ? "enabling" : "stopping") + " of AudioDevice");
        if((audioDeviceState == AudioDeviceState.normal && enabled)
                || audioDeviceState == AudioDeviceState.stopped && !enabled){
            Logger.getInstance().d(TAG, "Audio Device state is already " + (enabled ? "enabled" : "stopped"));
            return;
        }

        audioDeviceState = enabled ? AudioDeviceState.normal : AudioDeviceState.stopped;

        // The device is enabled before tracks are turned on, and tracks are turned off before the
        // device is disabled. A remoteAudioTrack that arrives later takes the state in onAddTrack.
        if(enabled){
            peerConnection.enableADM();
            peerConnection.setAudioPlayout(true);
            peerConnection.setAudioRecording(true);
            localAudioTrack.setEnabled(true);
            if (remoteAudioTrack != null) remoteAudioTrack.setEnabled(true);
        }else{
            localAudioTrack.setEnabled(false);
            if (remoteAudioTrack != null) remoteAudioTrack.setEnabled(false);
            peerConnection.setAudioPlayout(false);
            peerConnection.setAudioRecording(false);
            peerConnection.disableADM();

        }


    }

}
