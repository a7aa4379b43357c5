/*
 * Splits a prepared firmware image into sections by walking the headers from the start. Sections
 * of one kind can then be picked out.
 */
package com.galvemex.firmwareupdate.update.model

/**
 * A firmware image as the backend prepares it for a device: its sections one after the other,
 * each a kind byte (1 connectivity application, 2 main application, 3 high-level files), the
 * address in the device's memory and the length (both 4 bytes, little-endian), then the data.
 */
internal class FirmwareImage(val sections: List<Section>) {
    enum class Kind(val code: Int) { CONNECTIVITY_APP(1), MAIN_APP(2), HIGH_LEVEL_FILES(3) }

    class Section(val kind: Kind, val address: UInt, val data: ByteArray)

    /**
     * Sections of one kind keep their order from the image.
     */
    fun sectionsOf(kind: Kind) = sections.filter { it.kind == kind }

    companion object {
        /**
         * A header is one kind byte, four address bytes and four length bytes.
         */
        private const val HEADER_LENGTH = 9

        /**
         * @throws IllegalArgumentException for an unknown kind or a section longer than the image.
         */
        fun parse(image: ByteArray): FirmwareImage {
            val sections = mutableListOf<Section>()
            var offset = 0
            // The loop stops exactly at the end of the image, so an empty image gives no sections.
            while (offset < image.size) {
                // Trailing bytes too few for a header fail here rather than with an index error.
                require(offset + HEADER_LENGTH <= image.size) { "Truncated section header at $offset" }
                // Kind codes are compared with the signed byte, so only 1, 2 and 3 match.
                val kind = Kind.entries.firstOrNull { it.code == image[offset].toInt() }
                    ?: throw IllegalArgumentException("Unknown section kind ${image[offset]} at $offset")
                val address = littleEndian(image, offset + 1).toUInt()
                // The length is read as a signed Int, so a length with its top bit set is negative
                // and is refused below.
                val length = littleEndian(image, offset + 5)
                val start = offset + HEADER_LENGTH
                require(length >= 0 && start + length <= image.size) { "Section at $offset is longer than the image" }
                sections += Section(kind, address, image.copyOfRange(start, start + length))
                // For example, a header at offset 0 with length 16 puts the data at 9..24, and the
                // next header starts at 25.
                offset = start + length
            }
            return FirmwareImage(sections)
        }

        private fun littleEndian(bytes: ByteArray, at: Int) =
            (0 until 4).fold(0) { value, i -> value or ((bytes[at + i].toInt() and 0xFF) shl (8 * i)) }
    }
}
