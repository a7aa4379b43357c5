/*
 * Models a major.minor.patch version that orders numerically, field by field, and is stored in a
 * DataStore as its dotted text; setSemVer writes toString and getSemVer reads it back through
 * from.
 */
package com.galvemex.remotecontrol.interfacemodel.versioning

import com.galvemex.remotecontrol.DataStore

data class SemanticVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<SemanticVersion> {
    /**
     * Fields are compared as numbers, so 1.10.0 sorts above 1.9.9 because minor compares 10
     * against 9.
     */
    override fun compareTo(other: SemanticVersion) = compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })

    override fun toString() = "$major.$minor.$patch"

    companion object {
        /** Parses "major.minor.patch". */
        fun from(version: String): SemanticVersion =
            version.split('.').map { it.toInt() }.let { (major, minor, patch) -> SemanticVersion(major, minor, patch) }
    }
}

/**
 * An absent key gives defaultValue, but a stored string that does not parse throws from from.
 */
fun DataStore.getSemVer(key: String, defaultValue: SemanticVersion): SemanticVersion =
    getString(key, null)?.let { SemanticVersion.from(it) } ?: defaultValue

fun DataStore.setSemVer(key: String, version: SemanticVersion) = setString(key, version.toString())
