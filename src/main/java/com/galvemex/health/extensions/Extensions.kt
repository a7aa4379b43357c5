/*
 * Helpers that turn a throwable's message into text, never null, and read a rolling-log status's
 * oldest and newest sequence numbers as Ints.
 */
package com.galvemex.health.extensions

import com.galvemex.communicationtypes.generated.RollingLogStatus
import com.galvemex.health.component.service.sync.SeqNumbers

fun Throwable.messageOrEmpty(): String = message.orEmpty()

fun RollingLogStatus.toSeqNumbers() = SeqNumbers(oldest = oldestSeqNumber.toInt(), newest = newestSeqNumber.toInt())
