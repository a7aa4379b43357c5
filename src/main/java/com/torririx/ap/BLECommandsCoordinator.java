package com.torririx.ap;

/**
 * Used to advance queued BLE operations once all callbacks for the current one have arrived.
 */
public interface BLECommandsCoordinator {

    /**
     * Notifies that the APBLEController received all the callbacks related to
     * the last evaluated operation.
     */
    void onOperationConsumed();
}
