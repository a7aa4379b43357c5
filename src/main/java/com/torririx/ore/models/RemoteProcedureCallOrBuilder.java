package com.torririx.ore.models;

import com.google.protobuf.Timestamp;

/**
 * Read-only view shared by the message and its builder, so code can read fields from either.
 * getTypeValue gives the raw wire number, and getType may give UNRECOGNIZED.
 */
public interface RemoteProcedureCallOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    int getId();

    /**
     * <code>RPCType type = 2;</code>
     * @return The enum numeric value on the wire for type.
     */
    int getTypeValue();
    /**
     * <code>RPCType type = 2;</code>
     * @return The type.
     */
    RPCType getType();

    /**
     * <code>string name = 3;</code>
     * @return The name.
     */
    String getName();
    /**
     * <code>string name = 3;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
            getNameBytes();

    /**
     * <code>int32 statusCode = 4;</code>
     * @return The statusCode.
     */
    int getStatusCode();

    /**
     * <code>bytes bytes = 5;</code>
     * @return The bytes.
     */
    com.google.protobuf.ByteString getBytes();

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    boolean hasCreated();
    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    Timestamp getCreated();

    /**
     * <code>bool expired = 7;</code>
     * @return The expired.
     */
    boolean getExpired();
}
