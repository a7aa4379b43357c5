package com.torririx.oce;

import java.util.List;

/**
 * The {@link OCEInterface} represents a protocol from the Engine to an external system to inform about the status
 * changes of the network connections and as a path for the Messaging through the AppData embedded in the WebRTC
 * connection.
 */
public interface OCEInterface {

    /**
     * This method receives status update from the Engine.
     *
     * @param engineStatus the current {@link OCEStatus}
     */
    void didUpdateEngineStatus(OCEStatus engineStatus);


    /**
     * This method receives error messages from the Engine.
     *
     * @param engineError the current {@link OCEError}
     */
    void onEngineError(OCEError engineError);

    /**
     * This method receives error message when required permissions should be granted before start using OCE.
     *
     * @param permission the missing permission.
     */
    void onMissingPermission(String permission);

    /**
     * This method is called when a log is received from the SDK.
     *
     * @param level the level of the log.
     * @param newLogMessage the new log.
     */
    void onNewLogReceived(String level, String newLogMessage);

    /**
     * This method is called when a Message is received from the AppData.
     *
     * @param newMessage The Message received.
     */
    void onNewMessage(ChatMessage newMessage);

    /**
     * This method is called when a Message is being updated from the server.
     */
    void onUpdateMessage(ChatMessage messgeUpdate);

    /**
     * Notifies of a new Caption message
     *
     * @param message the Caption message
     */
    void onNewCaptionReceived(String message);

    /**
     * Notifies of a new connection quality report
     *
     * @param quality the reported connection quality
     */
    void onNewConnectionQualityReport(double quality);

    /**
     * This method is called when a Message is received from the AppData.
     *
     * @param msgType The type of the message received.
     * @param msgData The data of the message received.
     */
    void onCustomMessageReceived(String msgType, String msgData);
    
	/**
     * This method is called when a state of the Amplifon Programmer changes.
     *
     * @param connected When true, the Amplifon Programmer has changed its state to connected,
     *               otherwise to disconnected.
     */
	void onAmplifonProgrammerStateChanged(boolean connected);

	/**
     * This method is called when an issue occurs in the initialization of the Amplifon Programmer.
     *
     * @param errorMessages A list of String representing the error messages for each issue.
     */
	void onAPInitializationError(List<String> errorMessages);

}
