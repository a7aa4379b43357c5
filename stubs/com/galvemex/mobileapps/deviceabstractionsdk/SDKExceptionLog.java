// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the exception log of a device: records of RECORD_SIZE bytes in its blob.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.nio.ByteBuffer;

public final class SDKExceptionLog {
    /** seqNr, bootCycleId, timeSinceBoot, dspErrorStatus (int); taskId, bootLevel, osError,
     *  exceptionErrorCode, sysErrorClass, sysErrorCode (byte); sysErrorParam (short). */
    public static final int RECORD_SIZE = 24;

    private final byte[] blob;

    public SDKExceptionLog(byte[] blob) {
        this.blob = blob;
    }

    private ByteBuffer record(byte index) {
        return ByteBuffer.wrap(blob, index * RECORD_SIZE, RECORD_SIZE).slice();
    }

    public int getExceptionLogCount() { return blob.length / RECORD_SIZE; }
    public byte[] getExceptionLogBlob() { return blob; }
    public int getLogItemSeqNr(byte index) { return record(index).getInt(0); }
    public int getBootCycleId(byte index) { return record(index).getInt(4); }
    public int getTimeSinceBoot(byte index) { return record(index).getInt(8); }
    public int getDspErrorStatus(byte index) { return record(index).getInt(12); }
    public byte getTaskId(byte index) { return record(index).get(16); }
    public byte getBootLevel(byte index) { return record(index).get(17); }
    public byte getOsError(byte index) { return record(index).get(18); }
    public byte getExceptionErrorCode(byte index) { return record(index).get(19); }
    public byte getShannonSysErrorClass(byte index) { return record(index).get(20); }
    public byte getShannonSysErrorCode(byte index) { return record(index).get(21); }
    public short getShannonSysErrorParam(byte index) { return record(index).getShort(22); }
}
