// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the implant lock state and unlock count.
package com.galvemex.monitoring;

public final class MOImplantLockInfo {
    private final boolean hasError;
    private final MOImplantLockState lockState;
    private final int unlockCount;

    public MOImplantLockInfo(boolean hasError, MOImplantLockState lockState, int unlockCount) {
        this.hasError = hasError;
        this.lockState = lockState;
        this.unlockCount = unlockCount;
    }

    public boolean getHasError() {
        return hasError;
    }

    public MOImplantLockState getLockState() {
        return lockState;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    @Override
    public String toString() {
        return "MOImplantLockInfo{" + "hasError=" + hasError + ", lockState=" + lockState + ", unlockCount=" + unlockCount + "}";
    }
}
