/*
 * Holds a private constructor and an empty registerAllExtensions, which registers nothing.
 */
package com.torririx.ore.models;

public final class RpcModels {
    private RpcModels() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

}
