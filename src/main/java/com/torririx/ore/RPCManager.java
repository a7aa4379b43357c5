package com.torririx.ore;

import androidx.core.util.Pair;

import com.google.protobuf.InvalidProtocolBufferException;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;
import com.torririx.ore.models.RPCType;
import com.torririx.ore.models.RemoteProcedureCall;
import com.torririx.ore.models.factory.RPCFactory;
import com.torririx.ore.transportlayer.BaseTransportLayer;
import com.torririx.ore.transportlayer.TransportLayerEventHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Controller class that implements the Remote Procedural Call Framework.
 * This class sends, manages and handles RPC calls. It acts as a thin wrapper of the transport layer, automatically building and parsing data.
 * It keeps track of incoming and outgoing RPCs, invoking the correct instance of {@link RPCHandler} and {@link RPCResponseHandler} when required.
 *
 */
public class RPCManager<T extends BaseTransportLayer> implements TransportLayerEventHandler {
    private static final String TAG = "RPCManager";
    private Consumer<Boolean> onConnectionStatusChangedHandler = null;

    //Stores any procedure handlers among with their names.
    private final ConcurrentMap<String, RPCHandler> rpcHandlersMap = new ConcurrentHashMap<>();

    //Holds all the Active Remote Procedure Calls along with its callback handlers. Access by their id.
    private final ConcurrentMap<Integer, Pair<RemoteProcedureCall, RPCResponseHandler>> rpcRequests = new ConcurrentHashMap<>();

    //Used to assign a new valid ID to a newly sent RPC. This value increases sequentially and it will be used by a
    // RPCResponse to find the callback handler.
    private final AtomicInteger messageIndex = new AtomicInteger(0);

    //Internal transport layer. Handles the transmission of the data.
    private final T transportLayer;
    private final RPCFactory rpcFactory;

    //A thread that periodically checks if RPCs have expired
    private ScheduledThreadPoolExecutor deadlineChecker = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);

    /**
     * Guarded by the synchronized start and stop methods so the periodic check is scheduled at
     * most once per connection.
     */
    private boolean timerStarted = false;

    /**
     * Counts requests being handled; it raises the timeout allowed for each async response (see
     * getTimeoutSeconds).
     */
    private AtomicInteger asyncRequestsRunning = new AtomicInteger(0);

    private ExecutorService asyncResponsesService = Executors.newFixedThreadPool(1);

    /**
     * Gives the current timestamp in seconds.
     *
     * @return current time as seconds Unix timestamp.
     */
    protected long getCurrentEpochSecond() {
        return Instant.now().getEpochSecond();
    }

    /**
     * Terminates the pending RPCs with a fake-reply to their callback handlers: all of them when
     * <code>checkDeadline</code> is false, otherwise only those that have expired their deadline.
     */
    protected void cancelRegisteredRPCs(boolean checkDeadline) {
        for (Pair<RemoteProcedureCall, RPCResponseHandler> it : rpcRequests.values()) {

            long rpcCallTime = it.first.getCreated().getSeconds();

            long currentTimeSeconds = getCurrentEpochSecond();

            if (!checkDeadline) {
                Logger.getInstance().w(TAG, "Terminating RPC: " + it.first.getName() + " due to a disconnection or an invalid transport layer.");
                //If the deadline is not to check, it means that
                //the function has been called to clear away all the
                //non processed RPCs with a proper "disconnected"
                //status code
                RPCResponseStatus response = RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidTransportConnection);
                RemoteProcedureCall callClosedEvent = rpcFactory.buildRPCResponse(it.first.getId(), response
                );
                processRPCResponse(callClosedEvent);
            } else {
                //If the checkDeadline has been raised, then check the deadline
                if (currentTimeSeconds > rpcCallTime + RPCTimeConstants.getDeadlineTimeoutInSeconds(this.transportLayer)) {
                    //RPC is expired as the time is exceeded

                    Logger.getInstance().w(TAG, "Terminating RPC: " + it.first.getName() + ", time expired.");

                    RPCResponseStatus response = RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcTimedOut);

                    RemoteProcedureCall callTimedExpiredResponse = rpcFactory.buildRPCResponse(it.first.getId(), response
                    );
                    processRPCResponse(callTimedExpiredResponse);
                }
            }
        }
    }

    /**
     * Takes a Remote Procedure Call and processes it, calling the callbacks if they're set.
     *
     * @param message Remote Procedure Call instance
     */
    protected void processRPCResponse(RemoteProcedureCall message) {
        // Both real replies and synthetic timeout or disconnect replies arrive here, so each
        // handler runs at most once.
        int messageID = message.getId();

        Pair<RemoteProcedureCall, RPCResponseHandler> requestData = rpcRequests.get(messageID);

        if (requestData == null) {
            Logger.getInstance().e(TAG, "Received response with request ID +" + messageID + "but request has been already cancelled.");
            return;
        }

        //remove the rpc since it has been found, avoiding
        // conflicts with the termination timer (that runs in a different thread)
        rpcRequests.remove(messageID);
        Logger.getInstance().v(TAG, "Processing response with id: " + messageID);

        if (message.getExpired()) {
            Logger.getInstance().w(TAG, "RPC with ID " + messageID + "is expired!");
        }

        RPCResponseHandler responseHandler = requestData.second;

        if (responseHandler != null) {
            try {
                RPCStatusCode statusCode = RPCStatusCode.fromCode(message.getStatusCode());
                Logger.getInstance().v(TAG, "Invoking handler of RPC with ID " + messageID + " and name " + message.getName() + " " +
                        "with data size of " + message.getBytes().size() + " and response status " + statusCode);

                responseHandler.onResponse(RPCResponseStatus.build(message.getBytes().toByteArray(), statusCode));
                return;
            } catch (RPCStatusCode.InvalidRPCStatusCodeException exception) {
                Logger.getInstance().e(TAG, "Found an RPC with an invalid status code: " + message.getStatusCode());
            }

        } else {
            Logger.getInstance().e(TAG, "Cannot find handler of RPC with ID " + messageID + " and name " + message.getName());
        }
    }

    protected void asyncProcessRPCRequest(RemoteProcedureCall message) {
        // Counted before the lookup so every path, including a missing handler, decrements exactly
        // once.
        increaseAsyncRequestsRunning();
        RPCHandler executedHandler = rpcHandlersMap.get(message.getName());
        if (executedHandler == null) {
            Logger.getInstance().e(TAG, "Processing RPC " + message.getName() + " with ID " + message.getId() + " failed, " +
                    "no handler found");

            RPCResponseStatus response = RPCResponseStatus.build(new byte[0], RPCStatusCode.unhandledRPC);

            RemoteProcedureCall callProcessingFailedResponse = rpcFactory.buildRPCResponse(message.getId(), response
            );

            // Only a caller that expects a reply is told that no handler exists.
            if (message.getType() != RPCType.RpcRequestNoResponse) {
                this.transportLayer.sendData(callProcessingFailedResponse.toByteArray(), sent -> {
                    //do nothing
                });
            }
            decreaseAsyncRequestsRunning();

            return;
        }

        Logger.getInstance().d(TAG, "Processing request " + message.getName() + " with id: " + message.getId());
        CompletableFuture<RPCResponseStatus> result = executedHandler.handleRPC(message.getBytes().toByteArray());

        // Fire-and-forget requests still run the handler but send nothing back and do not wait for
        // the future.
        if (message.getType() == RPCType.RpcRequestNoResponse) {
            decreaseAsyncRequestsRunning();
            return;
        }

        // A terminated pool is replaced; the field is not synchronized, so this assumes requests
        // arrive on one thread.
        if (this.asyncResponsesService.isShutdown() || this.asyncResponsesService.isTerminated()) {
            this.asyncResponsesService = Executors.newFixedThreadPool(1);
        }
        this.asyncResponsesService.submit(() -> {
            RemoteProcedureCall finalCall = RemoteProcedureCall.newBuilder().build();
            try {
                // The wait grows with load. For example, with the 15 s base, 2 running requests
                // give 30 s, and 4 or more give 45 s.
                RPCResponseStatus returnedResult = result.get(getTimeoutSeconds(), TimeUnit.SECONDS);
                finalCall = rpcFactory.buildRPCResponse(message.getId(), returnedResult);
                Logger.getInstance().d(TAG, "Returning response of RPC " + message.getName() + " with ID " + message.getId() + " and " +
                        "status code " + returnedResult.getCode().name());


            } catch (ExecutionException | InterruptedException | TimeoutException exception) {
                RPCResponseStatus response = RPCResponseStatus.build(new byte[0], RPCStatusCode.applicationError);

                RemoteProcedureCall callProcessingFailedResponse = rpcFactory.buildRPCResponse(message.getId(), response);
                finalCall = callProcessingFailedResponse;

                StringWriter sw = new StringWriter();
                exception.printStackTrace(new PrintWriter(sw));
                String exceptionString = sw.toString();
                Logger.getInstance().e(TAG, "Error Returning response of RPC " + message.getName() + " with ID " + message.getId() +
                        " caused by an Exception: " + exceptionString);
            } finally {
                // Decremented in finally so the count stays balanced even when the response is an
                // error.
                decreaseAsyncRequestsRunning();
                if (this.transportLayer != null) {
                    final var theRPCAlias = message.getName();
                    final var theRPCId = message.getId();
                    this.transportLayer.sendData(finalCall.toByteArray(), sent -> {
                        if (!sent) {
                            Logger.getInstance().e(TAG, "Cannot send response of RPC " + theRPCAlias + " with ID " + theRPCId + ": transport layer is unable to send data");
                        }
                    });
                }
            }


        });

    }

    /**
     * 0 or 1 running gives the base wait, 2 or 3 gives that many times the base, and 4 or more is
     * capped at 3 times the base.
     */
    private long getTimeoutSeconds() {
        if (this.asyncRequestsRunning.get() == 0) {
            return RPCTimeConstants.getAsyncResponseWaitingTime();
        } else if (this.asyncRequestsRunning.get() < 4) {
            return this.asyncRequestsRunning.get() * RPCTimeConstants.getAsyncResponseWaitingTime();
        } else {
            return 3 * RPCTimeConstants.getAsyncResponseWaitingTime();
        }
    }

    /**
     * Connects with a given peerID. Refer to the connectWithPeer method description in
     * the BaseTransportLayer class.
     *
     * @param peerID string used as a "name" to identify peers: it will be used in the transport
     *               layer in order to establish the connection.
     */
    protected void connectWithPeer(String peerID) {
        Logger.getInstance().v(TAG, "Connecting with peer: " + peerID);
        transportLayer.connectWithPeer(peerID);
    }

    /**
     * Disconnects from the peer. Refer to the disconnect method description in
     * the BaseTransportLayer class.
     */
    protected void disconnect() {
        Logger.getInstance().v(TAG, "Manual disconnection event of RPCManager invoked, disconnecting Transport Layer.");

        transportLayer.disconnect();
    }

    /**
     * Instantiates the RPCManager and defines the according
     * transport layer to be used.
     *
     * @param transportLayer transport layer communicator that implements the logic of communication.
     */
    public RPCManager(T transportLayer) {
        // Registers this manager for transport events before initializing the transport, so no
        // early event is lost.
        this.transportLayer = transportLayer;
        this.transportLayer.setTransportLayerEventHandler(this);
        this.transportLayer.initializeTransportLayer();
        this.rpcFactory = new RPCFactory();
    }

    /**
     * Register a custom handler with a specific procedure name.
     * An already registered procedure name is not overwritten.
     *
     * @param procedureName name of the procedure, which must be unique
     * @param handler       object that implements the RPCHandler Interface
     */
    public void registerRPC(String procedureName, RPCHandler handler) {
        if (handler == null) {
            Logger.getInstance().e(TAG, "Can't register RPC, no valid handlers registered.");
            return;
        }
        Logger.getInstance().v(TAG, "Registering RPC: " + procedureName);
        // The first registration wins; to replace a handler, remove it first. A null name makes
        // ConcurrentHashMap throw.
        rpcHandlersMap.putIfAbsent(procedureName, handler);
    }

    /**
     * Removes a registered handler from the handler map.
     *
     * @param procedureName the key name of the remote procedure
     * @return true if the procedure has been removed, false otherwise
     */
    public boolean removeRegisteredRPC(String procedureName) {
        return rpcHandlersMap.remove(procedureName) != null;
    }

    /**
     * Sends an RPC through the transport layer. If the transport layer is not connected, then
     * the request won't be sent and the handler receives an invalid transport connection status.
     *
     * @param procedureName   name of the RPC to be invoked
     * @param data            data that will be sent as the procedure input
     * @param handler         response handler, must be a valid handler for the procedure described
     * @param expectsResponse whether a response is expected for the call
     */
    public void callRPC(String procedureName, byte[] data, RPCResponseHandler handler, boolean expectsResponse) {

        if (!this.transportLayer.isConnected()) {
            Logger.getInstance().e(TAG, "Transport Layer not connected");

            RPCResponseStatus response = RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidTransportConnection);

            // When not connected, the handler is called synchronously on the caller's thread and
            // nothing is sent.
            handler.onResponse(response);
            //returns when the transport layer is not connected
            return;
        }

        Logger.getInstance().v(TAG, "Calling RPC: " + procedureName);
        // Ids start at 1 and are never reused, but they wrap around after Integer.MAX_VALUE.
        int callID = messageIndex.incrementAndGet();

        RemoteProcedureCall request = rpcFactory.buildRPCRequest(callID, procedureName, data,
                expectsResponse ? RPCType.RpcRequest : RPCType.RpcRequestNoResponse
        );

        // The entry is stored before sending so a fast reply can find its handler. Calls without a
        // reply are never tracked.
        if (expectsResponse) {
            Pair<RemoteProcedureCall, RPCResponseHandler> requestData = Pair.create(request, handler);
            rpcRequests.putIfAbsent(callID, requestData);
        }

        byte[] requestData = request.toByteArray();

        this.transportLayer.sendData(requestData, sent -> handleSendingDataProcessResult(sent, callID));
    }

    /**
     * A failed send only drops the pending entry; the response handler is not called.
     */
    public void handleSendingDataProcessResult(boolean sent, int callID) {
        if (!sent) {
            Pair<RemoteProcedureCall, RPCResponseHandler> RPCReplyReceived = rpcRequests.remove(callID);
            if (RPCReplyReceived == null) {
                Logger.getInstance().w(TAG, "Tried to remove RPC with index: " + callID + " but was already deleted.");
                return;
            }

            Logger.getInstance().v(TAG, "Removed RPC with index: " + callID + "." + "The call has been correctly sent:" + sent);
        }
    }

    private synchronized void startCheckDeadlineTimer() {
        if (this.timerStarted == true) {
            return;
        }
        Runnable runnable = () -> cancelRegisteredRPCs(true);

        // Shutdown is permanent, so each reconnect after stopCheckDeadlineTimer needs a new
        // scheduler.
        if (this.deadlineChecker.isShutdown()) {
            Logger.getInstance().d(TAG, "The deadline checker had shutdown. Will be rescheduled");
            this.deadlineChecker = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
        }

        //Creates a thread that executes the runnable on the given rate.
        this.deadlineChecker.scheduleAtFixedRate(runnable, 0, RPCTimeConstants.getTimeoutCheckRateInMS(this.transportLayer), TimeUnit.MILLISECONDS);
        this.timerStarted = true;
    }

    private synchronized void stopCheckDeadlineTimer() {
        Logger.getInstance().v(TAG, "Stopping deadline check timer");
        this.deadlineChecker.shutdown();
        this.timerStarted = false;
    }

    protected void increaseAsyncRequestsRunning() {
        this.asyncRequestsRunning.incrementAndGet();
    }

    protected void decreaseAsyncRequestsRunning() {
        this.asyncRequestsRunning.decrementAndGet();
    }



    @Override
    public void onConnection(String otherPeerID) {
        // Marked connected before starting the timer and notifying, so callRPC from the listener
        // can send.
        this.transportLayer.setConnected(true);

        startCheckDeadlineTimer();
        if (this.onConnectionStatusChangedHandler != null) {
            this.onConnectionStatusChangedHandler.accept(true);
        }

        Logger.getInstance().v(TAG, "Connecting with Peer with ID: " + otherPeerID + " succeeded");
    }

    @Override
    public void onDisconnection() {

        // Notified only on a real connected-to-disconnected change, since the connected flag is
        // cleared just after.
        if (this.onConnectionStatusChangedHandler != null && this.transportLayer.isConnected()){
            this.onConnectionStatusChangedHandler.accept(false);
        }

        this.transportLayer.setConnected(false);

        // Pending calls receive invalidTransportConnection before the timer stops, so none are
        // left waiting.
        cancelRegisteredRPCs(false);
        stopCheckDeadlineTimer();

        Logger.getInstance().v(TAG, "Transport Layer Disconnection event received");
    }

    @Override
    public void onReceive(byte[] data) {
        try {
            RemoteProcedureCall message = rpcFactory.parseFromData(data);
            if (message != null) {
                switch (message.getType()) {
                    case RpcResponse:
                        processRPCResponse(message);

                        break;
                    case RpcRequestNoResponse:
                    case RpcRequest:
                        asyncProcessRPCRequest(message);
                        break;
                    default:
                        Logger.getInstance().e(TAG, "Invalid rpc data received: type is:" + message.getType() + " name is: " + message.getName());
                        break;
                }

            } else {
                // Prints every byte of the payload into the log message.
                Logger.getInstance().e(TAG, "Invalid request of data. Cannot parse it, expected a RemoteProcedureCall instance, get null after parsing of :" + Arrays.toString(data));
            }
        } catch (InvalidProtocolBufferException exception) {
            Logger.getInstance().e(TAG, "Invalid request of data. Cannot parse it, error details:" + exception.getLocalizedMessage());
        }
    }

    public void setOnConnectionStatusChangedHandler(Consumer<Boolean> onConnectionStatusChangedHandler) {
        this.onConnectionStatusChangedHandler = onConnectionStatusChangedHandler;
    }

}
