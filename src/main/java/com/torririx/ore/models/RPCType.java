package com.torririx.ore.models;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code RPCType}
 */
public enum RPCType
    implements Internal.EnumLite {
  /**
   * <code>RpcRequest = 0;</code>
   */
  RpcRequest(0),
  /**
   * <code>RpcResponse = 1;</code>
   */
  RpcResponse(1),
  /**
   * <code>RpcRequestNoResponse = 2;</code>
   */
  RpcRequestNoResponse(2),
  /**
   * Stands for wire numbers that have no entry here. It has no number of its own, and getNumber
   * throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>RpcRequest = 0;</code>
   */
  public static final int RpcRequest_VALUE = 0;
  /**
   * <code>RpcResponse = 1;</code>
   */
  public static final int RpcResponse_VALUE = 1;
  /**
   * <code>RpcRequestNoResponse = 2;</code>
   */
  public static final int RpcRequestNoResponse_VALUE = 2;


  @Override
  public final int getNumber() {
    // Guards the placeholder value -1 so it is never written as a real number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static RPCType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static RPCType forNumber(int value) {
    switch (value) {
      case 0: return RpcRequest;
      case 1: return RpcResponse;
      case 2: return RpcRequestNoResponse;
      // Unknown numbers give null, not UNRECOGNIZED. Callers must handle null; getType in the
      // message maps it to UNRECOGNIZED.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<RPCType>
  internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      RPCType> internalValueMap =
        new Internal.EnumLiteMap<RPCType>() {
          @Override
          public RPCType findValueByNumber(int number) {
            return RPCType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return RPCTypeVerifier.INSTANCE;
  }

  private static final class RPCTypeVerifier implements
       Internal.EnumVerifier {
          static final Internal.EnumVerifier           INSTANCE =
              new RPCTypeVerifier();
          @Override
          public boolean isInRange(int number) {
            // Accepts exactly the numbers forNumber knows, currently 0 to 2, so a new entry must
            // also be added to the switch.
            return RPCType.forNumber(number) != null;
          }
        };

  private final int value;

  private RPCType(int value) {
    this.value = value;
  }
}
