/*
 * An abstract hasher: hash256 takes raw bytes and returns the hash as a string.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class HashFactory {
    public abstract String hash256(byte[] message);
}
