package com.torririx.ore.models;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Timestamp;

/**
 * Protobuf type {@code RemoteProcedureCall}
 */
public final class RemoteProcedureCall extends
        GeneratedMessageLite<RemoteProcedureCall,
                RemoteProcedureCall.Builder> implements
        RemoteProcedureCallOrBuilder {
    private RemoteProcedureCall() {
    }

    /**
     * <code>int32 id = 1;</code>
     */
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;

    /**
     * <code>int32 id = 1;</code>
     *
     * @return The id.
     */
    @java.lang.Override
    public int getId() {
        return id_;
    }

    /**
     * <code>int32 id = 1;</code>
     *
     * @param value The id to set.
     */
    private void setId(int value) {

        id_ = value;
    }

    /**
     * <code>int32 id = 1;</code>
     */
    private void clearId() {

        id_ = 0;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;

    /**
     * <code>RPCType type = 2;</code>
     *
     * @return The enum numeric value on the wire for type.
     */
    @java.lang.Override
    public int getTypeValue() {
        return type_;
    }

    /**
     * <code>RPCType type = 2;</code>
     *
     * @param value The enum numeric value on the wire for type to set.
     */
    private void setTypeValue(int value) {
        type_ = value;
    }

    /**
     * <code>RPCType type = 2;</code>
     *
     * @return The type.
     */
    @java.lang.Override
    public RPCType getType() {
        RPCType result = RPCType.forNumber(type_);
        return result == null ? RPCType.UNRECOGNIZED : result;
    }

    /**
     * <code>RPCType type = 2;</code>
     *
     * @param value The type to set.
     */
    private void setType(RPCType value) {
        type_ = value.getNumber();

    }

    /**
     * <code>RPCType type = 2;</code>
     */
    private void clearType() {

        type_ = 0;
    }


    public static final int NAME_FIELD_NUMBER = 3;
    private String name_ = "";

    /**
     * <code>string name = 3;</code>
     *
     * @return The name.
     */
    @java.lang.Override
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 3;</code>
     *
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 3;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
        value.getClass();

        name_ = value;
    }

    /**
     * <code>string name = 3;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 3;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int STATUSCODE_FIELD_NUMBER = 4;
    private int statusCode_;

    /**
     * <code>int32 statusCode = 4;</code>
     *
     * @return The statusCode.
     */
    @java.lang.Override
    public int getStatusCode() {
        return statusCode_;
    }

    /**
     * <code>int32 statusCode = 4;</code>
     *
     * @param value The statusCode to set.
     */
    private void setStatusCode(int value) {

        statusCode_ = value;
    }

    /**
     * <code>int32 statusCode = 4;</code>
     */
    private void clearStatusCode() {
        statusCode_ = 0;
    }

    public static final int BYTES_FIELD_NUMBER = 5;
    private com.google.protobuf.ByteString bytes_ = com.google.protobuf.ByteString.EMPTY;

    /**
     * <code>bytes bytes = 5;</code>
     *
     * @return The bytes.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getBytes() {
        return bytes_;
    }

    /**
     * <code>bytes bytes = 5;</code>
     *
     * @param value The bytes to set.
     */
    private void setBytes(com.google.protobuf.ByteString value) {
        value.getClass();
        bytes_ = value;

    }

    /**
     * <code>bytes bytes = 5;</code>
     */
    private void clearBytes() {

        bytes_ = getDefaultInstance().getBytes();
    }

    public static final int CREATED_FIELD_NUMBER = 6;
    private Timestamp created_;

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    @java.lang.Override
    public boolean hasCreated() {
        return created_ != null;
    }

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    @java.lang.Override
    public Timestamp getCreated() {
        return created_ == null ? Timestamp.getDefaultInstance() : created_;
    }

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    private void setCreated(Timestamp value) {
        value.getClass();
        created_ = value;

    }

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    private void mergeCreated(Timestamp value) {
        value.getClass();
        if (created_ != null &&
                created_ != Timestamp.getDefaultInstance()) {
            created_ =
                    Timestamp.newBuilder(created_).mergeFrom(value).buildPartial();
        } else {
            created_ = value;
        }

    }

    /**
     * <code>.google.protobuf.Timestamp created = 6;</code>
     */
    private void clearCreated() {
        created_ = null;

    }

    public static final int EXPIRED_FIELD_NUMBER = 7;
    private boolean expired_;

    /**
     * <code>bool expired = 7;</code>
     *
     * @return The expired.
     */
    @java.lang.Override
    public boolean getExpired() {
        return expired_;
    }

    /**
     * <code>bool expired = 7;</code>
     *
     * @param value The expired to set.
     */
    private void setExpired(boolean value) {

        expired_ = value;
    }

    /**
     * <code>bool expired = 7;</code>
     */
    private void clearExpired() {

        expired_ = false;
    }


    public static RemoteProcedureCall parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RemoteProcedureCall parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RemoteProcedureCall parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RemoteProcedureCall parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RemoteProcedureCall parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RemoteProcedureCall parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RemoteProcedureCall parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RemoteProcedureCall parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RemoteProcedureCall parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoteProcedureCall parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RemoteProcedureCall parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RemoteProcedureCall parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RemoteProcedureCall prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code RemoteProcedureCall}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RemoteProcedureCall, Builder> implements
            RemoteProcedureCallOrBuilder {
        // Construct using com.torririx.ore.models.RemoteProcedureCall.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 id = 1;</code>
         *
         * @return The id.
         */
        @java.lang.Override
        public int getId() {
            return instance.getId();
        }

        /**
         * <code>int32 id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(int value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>int32 id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>RPCType type = 2;</code>
         *
         * @return The enum numeric value on the wire for type.
         */
        @java.lang.Override
        public int getTypeValue() {
            return instance.getTypeValue();
        }

        /**
         * <code>RPCType type = 2;</code>
         *
         * @param value The enum numeric value on the wire for type to set.
         * @return This builder for chaining.
         */
        public Builder setTypeValue(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }

        /**
         * <code>RPCType type = 2;</code>
         *
         * @return The type.
         */
        @java.lang.Override
        public RPCType getType() {
            return instance.getType();
        }

        /**
         * <code>RPCType type = 2;</code>
         *
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(RPCType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <code>RPCType type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>string name = 3;</code>
         *
         * @return The name.
         */
        @java.lang.Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 3;</code>
         *
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 3;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string name = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>string name = 3;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>int32 statusCode = 4;</code>
         *
         * @return The statusCode.
         */
        @java.lang.Override
        public int getStatusCode() {
            return instance.getStatusCode();
        }

        /**
         * <code>int32 statusCode = 4;</code>
         *
         * @param value The statusCode to set.
         * @return This builder for chaining.
         */
        public Builder setStatusCode(int value) {
            copyOnWrite();
            instance.setStatusCode(value);
            return this;
        }

        /**
         * <code>int32 statusCode = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStatusCode() {
            copyOnWrite();
            instance.clearStatusCode();
            return this;
        }

        /**
         * <code>bytes bytes = 5;</code>
         *
         * @return The bytes.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getBytes() {
            return instance.getBytes();
        }

        /**
         * <code>bytes bytes = 5;</code>
         *
         * @param value The bytes to set.
         * @return This builder for chaining.
         */
        public Builder setBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBytes(value);
            return this;
        }

        /**
         * <code>bytes bytes = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBytes() {
            copyOnWrite();
            instance.clearBytes();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        @java.lang.Override
        public boolean hasCreated() {
            return instance.hasCreated();
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        @java.lang.Override
        public Timestamp getCreated() {
            return instance.getCreated();
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        public Builder setCreated(Timestamp value) {
            copyOnWrite();
            instance.setCreated(value);
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        public Builder setCreated(
                Timestamp.Builder builderForValue) {
            copyOnWrite();
            instance.setCreated(builderForValue.build());
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        public Builder mergeCreated(Timestamp value) {
            copyOnWrite();
            instance.mergeCreated(value);
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created = 6;</code>
         */
        public Builder clearCreated() {
            copyOnWrite();
            instance.clearCreated();
            return this;
        }

        /**
         * <code>bool expired = 7;</code>
         *
         * @return The expired.
         */
        @java.lang.Override
        public boolean getExpired() {
            return instance.getExpired();
        }

        /**
         * <code>bool expired = 7;</code>
         *
         * @param value The expired to set.
         * @return This builder for chaining.
         */
        public Builder setExpired(boolean value) {
            copyOnWrite();
            instance.setExpired(value);
            return this;
        }

        /**
         * <code>bool expired = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExpired() {
            copyOnWrite();
            instance.clearExpired();
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RemoteProcedureCall();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "id_",
                        "type_",
                        "name_",
                        "statusCode_",
                        "bytes_",
                        "created_",
                        "expired_",
                };
                String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0004\u0002" +
                                "\f\u0003\u0208\u0004\u0004\u0005\n\u0006\t\u0007\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RemoteProcedureCall> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteProcedureCall.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RemoteProcedureCall>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final RemoteProcedureCall DEFAULT_INSTANCE;

    static {
        RemoteProcedureCall defaultInstance = new RemoteProcedureCall();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                RemoteProcedureCall.class, defaultInstance);
    }

    public static RemoteProcedureCall getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RemoteProcedureCall> PARSER;

    public static com.google.protobuf.Parser<RemoteProcedureCall> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
