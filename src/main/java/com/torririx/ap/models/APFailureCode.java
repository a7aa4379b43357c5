/*
 * Two failure codes, named for Bluetooth being off and GPS being off.
 */
package com.torririx.ap.models;

public enum APFailureCode {
    BLUETOOTH_OFF, GPS_OFF
}
