/*
 * Only these statuses exist; by ordinal they rise from UNSPECIFIED through the 200, 300 and 400
 * ranges, with OK as 200 and PAYLOAD_TOO_LARGE as 413.
 */
package com.galvemex.mobileapps.platformabstraction;

/** Declaration order matters: callers compare codes by it (OK up to MULTIPLE_CHOICES is a success). */
public enum HttpStatusCode {
    UNSPECIFIED, OK, MULTIPLE_CHOICES, MOVED_PERMANENTLY, BAD_REQUEST, FORBIDDEN, NOT_FOUND,
    METHOD_NOT_ALLOWED, PAYLOAD_TOO_LARGE
}
