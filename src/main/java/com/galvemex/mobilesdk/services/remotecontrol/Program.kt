/*
 * Describes a program by device id, name and type, and lets the app supply localised names for
 * fitted program types.
 */
package com.galvemex.mobilesdk.services.remotecontrol

/** A program of the hearing system; [id] names it on the devices. */
data class Program(val id: Int, val name: String, val type: ProgramType)

/** Gives the names of the fitted programs in the app's language. */
fun interface PredefinedCustomProgramLocalisation {
    /**
     * When set, the name given here is used in place of the type's description.
     */
    fun localise(type: FittedProgramType): String
}
