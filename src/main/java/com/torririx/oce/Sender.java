/*
 * Identifies which party sent a signaling message.
 */
package com.torririx.oce;

import com.torririx.ore.Logger;

enum Sender {
    doctor, programmer;

    public static Sender fromString(String value) {
        // Parsing is case-insensitive, so "Programmer" yields programmer; null falls back to
        // doctor silently, while an unknown value falls back to doctor after an error log.
        if (value == null) return doctor;
        try {
            return Sender.valueOf(value.toLowerCase());
        } catch (IllegalArgumentException e) {
            Logger.getInstance().e("SIGNALINGMODEL", "Illegal argument exception when parsing sender: " + e + "\n will return doctor as fallback.");
            return doctor;
        }
    }
}
