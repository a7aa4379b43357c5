/*
 * Computes a SHA-256 digest of the given bytes and returns it as Base64 text with Android's
 * DEFAULT flags, which wrap lines and add a trailing newline.
 */
package com.galvemex.mobileapps.platformabstraction.hashing.impl

import android.util.Base64

import java.security.MessageDigest

class HashFactory: com.galvemex.mobileapps.platformabstraction.HashFactory() {
    override fun hash256(
        message: ByteArray?
    ): String {
        val messageDigester = MessageDigest.getInstance("SHA-256")
        return Base64.encodeToString(messageDigester.digest(message), Base64.DEFAULT)
    }
}
