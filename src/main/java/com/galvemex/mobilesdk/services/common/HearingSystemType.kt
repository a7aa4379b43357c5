/*
 * Hearing-aid count of a system; ContextInfo prints it lowercased, e.g. "bimodal".
 */
package com.galvemex.mobilesdk.services.common

enum class HearingSystemType {
    MONAURAL,
    BINAURAL,
    BIMODAL
}
