/*
 * Lets callers check disposed before sending a request, and call dispose once they are done with
 * the object.
 */
package com.galvemex.mobilesdk.common

/** Something that holds resources until it is disposed; a disposed object takes no more requests. */
interface Disposable {
    val disposed: Boolean

    fun dispose()
}
