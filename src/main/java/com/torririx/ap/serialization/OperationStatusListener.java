/*
 * Receives the success or failure of a finished operation.
 */
package com.torririx.ap.serialization;

public interface OperationStatusListener {

    void onOperationCompleted(boolean success);

}
