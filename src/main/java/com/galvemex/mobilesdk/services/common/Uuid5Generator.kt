package com.galvemex.mobilesdk.services.common

import java.security.MessageDigest
import java.util.UUID

/**
 * Generates type-5 UUIDs based on the SHA1 hash for name-based ids.
 * 1. Compute the SHA-1 hash of the namespace ID and the name.
 * 2. Use the first 16 bytes of the hash as the new UUID.
 * 3. Set the four most significant bits (bits 12 through 15) of
 *    the time_hi_and_version field to type-5 according to RFC-4122.
 * 4. Map the octet corresponding to the clock_seq_hi_and_reserved to
 *    10xxxxxx according to RFC-4122.
 */
class Uuid5Generator {
    companion object {
        private val NAMESPACE_DNS = UUID.fromString("6ba7b810-9dad-11d1-80b4-00c04fd430c8") // DNS namespace according to RFC-4122
        /**
         * NAME is a compile-time constant and is inlined, so it is available here even though it
         * is declared below.
         */
        private val NAMESPACE_BASE: UUID = generate(NAMESPACE_DNS, NAME) // Name-based UUID of the NAME string using NAMESPACE_DNS
        private const val NAME = "mobilesdk.hearingvendor.example"

        /**
         * Generates a type-5 UUID based on the SHA1 hash for name-based ids.
         *
         * @param namespace A UUID namespace
         * @param name A name string
         * @return A UUID
         */
        fun generate(namespace: UUID = NAMESPACE_BASE, name: String): UUID {
            // 1. Compute the SHA-1 hash of the namespace ID and the name
            val sha1 = MessageDigest.getInstance("SHA-1")
            // The namespace goes in as 16 big-endian bytes, most significant byte first, which is
            // the byte order RFC 4122 hashes.
            val namespaceBytes = namespace.toByteArray()
            val nameBytes = name.toByteArray()
            sha1.update(namespaceBytes)
            sha1.update(nameBytes)
            val hash = sha1.digest()

            // 2. Use the first 16 bytes of the hash as the new UUID
            // 3. Set the four most significant bits (bits 12 through 15) of
            //    the time_hi_and_version field to type-5 according to RFC-4122
            hash[6] = (0x50 or (hash[6].toInt() and 0x0f)).toByte()

            // 4. Map the octet corresponding to the clock_seq_hi_and_reserved to
            //    10xxxxxx according to RFC-4122
            hash[8] = (0x80 or (hash[8].toInt() and 0x3f)).toByte()

            // Convert bytes to long for most significant and least significant bits
            val mostSigBits = extractMostSignificantBits(hash)
            // SHA-1 gives 20 bytes; only bytes 0 to 15 form the UUID and the last 4 are dropped.
            val leastSigBits = extractLeastSignificantBits(hash)

            return UUID(mostSigBits, leastSigBits)
        }

        private fun extractMostSignificantBits(hash: ByteArray): Long {
            var result: Long = 0
            for (i in 0..7) {
                result = result shl 8
                // Masking with 0xFF stops sign extension: byte -1 adds 0xFF rather than setting
                // all 64 bits.
                result = result or (hash[i].toLong() and 0xFF)
            }
            return result
        }

        private fun extractLeastSignificantBits(hash: ByteArray): Long {
            var result: Long = 0
            for (i in 8..15) {
                result = result shl 8
                result = result or (hash[i].toLong() and 0xFF)
            }
            return result
        }

        private fun UUID.toByteArray(): ByteArray {
            val bytes = ByteArray(16)
            val mostSigBits = this.mostSignificantBits
            val leastSigBits = this.leastSignificantBits

            for (i in 0..7) {
                // Byte 0 takes the top 8 bits (shift 56), and byte 7 takes the lowest 8 bits
                // (shift 0).
                bytes[i] = ((mostSigBits shr 8 * (7 - i)) and 0xFF).toByte()
            }
            for (i in 8..15) {
                bytes[i] = ((leastSigBits shr 8 * (15 - i)) and 0xFF).toByte()
            }

            return bytes
        }
    }
}
