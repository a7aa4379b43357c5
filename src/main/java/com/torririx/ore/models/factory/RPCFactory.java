/*
 * Builds outgoing RemoteProcedureCall protobuf messages and parses incoming ones. Requests carry a
 * caller-chosen id, type, name and payload; responses carry an id with a status code and data.
 * Both builders copy the payload into a ByteString and stamp the current wall-clock time through
 * now().
 */
package com.torririx.ore.models.factory;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCType;
import com.torririx.ore.models.RemoteProcedureCall;

import java.time.Instant;

/**
 * Builds the {@link RemoteProcedureCall} messages sent by the RPCManager and parses received ones.
 * Each built message is stamped with its creation time, from which the deadline is counted.
 */
public class RPCFactory {

    /**
     * buildRPCResponse takes an id in the same way, so a caller can answer a request by passing
     * that request's id; data has to be non-null for ByteString.copyFrom.
     */
    public RemoteProcedureCall buildRPCRequest(int id, String name, byte[] data, RPCType type) {
        return RemoteProcedureCall.newBuilder()
                .setId(id)
                .setType(type)
                .setName(name)
                .setBytes(ByteString.copyFrom(data))
                .setCreated(now())
                .build();
    }

    /**
     * The type is fixed to RpcResponse and no name is set; the status's code and data fill
     * statusCode and bytes.
     */
    public RemoteProcedureCall buildRPCResponse(int id, RPCResponseStatus status) {
        return RemoteProcedureCall.newBuilder()
                .setId(id)
                .setType(RPCType.RpcResponse)
                .setStatusCode(status.getCode().getStatusCodeValue())
                .setBytes(ByteString.copyFrom(status.getData()))
                .setCreated(now())
                .build();
    }

    /**
     * Throws InvalidProtocolBufferException for bytes that are not a valid message; no field is
     * checked beyond that.
     */
    public RemoteProcedureCall parseFromData(byte[] data) throws InvalidProtocolBufferException {
        return RemoteProcedureCall.parseFrom(data);
    }

    /**
     * Splits Instant.now() into whole epoch seconds and the nanosecond remainder (0 to
     * 999,999,999), the two fields a protobuf Timestamp holds.
     */
    private static Timestamp now() {
        Instant now = Instant.now();
        return Timestamp.newBuilder().setSeconds(now.getEpochSecond()).setNanos(now.getNano()).build();
    }
}
