/*
 * Tests RPCManager end to end by joining two managers through paired offline transports, so a call
 * made on the client reaches handlers registered on the server. The client's clock can be pushed
 * ahead through clockShift, which lets a call miss its deadline without a real wait. connect pairs
 * the transports, connects the client and registers a handler that answers, one that fails and one
 * that never completes; each test then drives calls and checks the status codes they end with.
 */
package com.torririx.ore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;
import com.torririx.ore.transportlayer.OfflineTransportLayer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/** Two RPCManagers joined by an offline transport pair. */
public class RPCManagerTest {
    private final OfflineTransportLayer clientEnd = new OfflineTransportLayer();
    private final OfflineTransportLayer serverEnd = new OfflineTransportLayer();
    /** Seconds added to the client's clock, so a deadline passes without waiting for it. */
    private volatile long clockShift = 0;
    /**
     * Only the clock is overridden; the rest is the plain manager.
     */
    private final RPCManager<OfflineTransportLayer> client = new RPCManager<>(clientEnd) {
        @Override
        protected long getCurrentEpochSecond() {
            return super.getCurrentEpochSecond() + clockShift;
        }
    };
    private final RPCManager<OfflineTransportLayer> server = new RPCManager<>(serverEnd);
    private final List<Boolean> clientStatus = new CopyOnWriteArrayList<>();

    @Before
    public void connect() {
        client.setOnConnectionStatusChangedHandler(clientStatus::add);
        // The transports are paired before the client connects to its peer.
        OfflineTransportLayer.pair(clientEnd, serverEnd);
        client.connectWithPeer("server");
        server.registerRPC("greet", data -> CompletableFuture.completedFuture(RPCResponseStatus.build(
                ("hello " + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), RPCStatusCode.rpcSuccessful)));
        server.registerRPC("fail", data -> CompletableFuture.failedFuture(new IllegalStateException("boom")));
        // Returns a future that is never completed, so any call to it ends only by timeout or
        // disconnect.
        server.registerRPC("never", data -> new CompletableFuture<>());
    }

    private CompletableFuture<RPCResponseStatus> call(String name, String data) {
        CompletableFuture<RPCResponseStatus> response = new CompletableFuture<>();
        // The response callback completes the future, so await sees the first status the client
        // reports.
        client.callRPC(name, data.getBytes(StandardCharsets.UTF_8), response::complete, true);
        return response;
    }

    private static RPCResponseStatus await(CompletableFuture<RPCResponseStatus> response) throws Exception {
        return response.get(3, TimeUnit.SECONDS);
    }

    @Test
    public void registeredRpcAnswersAndOthersGetTheirStatus() throws Exception {
        RPCResponseStatus reply = await(call("greet", "ore"));
        assertEquals(RPCStatusCode.rpcSuccessful, reply.getCode());
        assertEquals("hello ore", new String(reply.getData(), StandardCharsets.UTF_8));

        assertEquals(RPCStatusCode.unhandledRPC, await(call("unknown", "")).getCode());
        assertEquals(RPCStatusCode.applicationError, await(call("fail", "")).getCode());
    }

    @Test
    public void unansweredCallTimesOutAndDisconnectFailsPendingCalls() throws Exception {
        CompletableFuture<RPCResponseStatus> late = call("never", "");
        // Two seconds ahead is enough for the client to treat the pending call as past its
        // deadline and report rpcTimedOut within the 3-second wait.
        clockShift = 2;
        assertEquals(RPCStatusCode.rpcTimedOut, await(late).getCode());
        // Reset so the next call gets a normal deadline and fails only through the disconnect.
        clockShift = 0;

        CompletableFuture<RPCResponseStatus> pending = call("never", "");
        client.disconnect();
        // Disconnecting fails the pending call with invalidTransportConnection and drops the
        // server's end too.
        assertEquals(RPCStatusCode.invalidTransportConnection, await(pending).getCode());
        assertFalse(serverEnd.isConnected());

        // Once disconnected, a call is refused at once; only the real change was reported.
        CompletableFuture<RPCResponseStatus> refused = call("greet", "ore");
        assertTrue(refused.isDone());
        assertEquals(RPCStatusCode.invalidTransportConnection, refused.get().getCode());
        client.disconnect();
        // The second disconnect changed nothing, so the status handler saw only the connect and
        // the first disconnect.
        assertEquals(List.of(true, false), clientStatus);
    }
}
