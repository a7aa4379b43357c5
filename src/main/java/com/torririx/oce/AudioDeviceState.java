/*
 * The two states an audio device can be in: normal or stopped.
 */
package com.torririx.oce;

enum AudioDeviceState {
    normal,
    stopped
}
