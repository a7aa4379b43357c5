/*
 * Contravariant in T, so a handler of a supertype also accepts narrower results.
 */
package com.galvemex.monitoring

/**
 * Receives the result of one request to the monitoring engine, or the reason it failed.
 */
interface ResultHandler<in T> {
    fun onSuccess(result: T)
    fun onFailure(exception: Exception)
}
