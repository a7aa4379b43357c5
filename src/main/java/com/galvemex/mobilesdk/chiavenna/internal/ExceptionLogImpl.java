/*
 * Exposes an exception log by passing each per-entry getter, with the same entry index, to the
 * wrapped SDKExceptionLog, and masks some results to unsigned ranges.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKExceptionLog;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class ExceptionLogImpl implements RemoteControl.ExceptionLog {
	final SDKExceptionLog exceptionLog;
	
	public ExceptionLogImpl(SDKExceptionLog exceptionLog) {
		this.exceptionLog = exceptionLog;
	}

	@Override
	public int getExceptionLogCount() {
	  return exceptionLog.getExceptionLogCount();
	}

	@Override
	public int getLogItemSeqNr(byte index) {
	  return exceptionLog.getLogItemSeqNr(index);
	}

	@Override
	public int getBootCycleId(byte index) {
	  return exceptionLog.getBootCycleId(index);
	}

	@Override
	public int getTimeSinceBoot(byte index) {
	  return exceptionLog.getTimeSinceBoot(index);
	}

	@Override
	public int getBootLevel(byte index) {
	  // The 0xFF mask keeps the low 8 bits, so a value returned as -1 reads as 255 and results lie
	  // in 0 to 255; the other 0xFF getters work the same way.
	  return (exceptionLog.getBootLevel(index) & 0xFF);
	}

	@Override
	public int getTaskId(byte index) {
	  return (exceptionLog.getTaskId(index) & 0xFF);
	}

	@Override
	public int getOsError(byte index) {
	  return (exceptionLog.getOsError(index) & 0xFF);
	}

	@Override
	public int getExceptionErrorCode(byte index) {
	  return (exceptionLog.getExceptionErrorCode(index) & 0xFF);
	}

	@Override
	public int getDspErrorStatus(byte index) {
	  // Passed through unmasked, like the count, sequence number, boot cycle id and time since
	  // boot.
	  return exceptionLog.getDspErrorStatus(index);
	}

	@Override
	public int getShannonSysErrorClass(byte index) {
	  return (exceptionLog.getShannonSysErrorClass(index) & 0xFF);
	}

	@Override
	public int getShannonSysErrorCode(byte index) {
	  return (exceptionLog.getShannonSysErrorCode(index) & 0xFF);
	}

	@Override
	public int getShannonSysErrorParam(byte index) {
	  // Masked to 16 bits instead, so a value returned as -1 reads as 65535.
	  return (exceptionLog.getShannonSysErrorParam(index) & 0xFFFF);
	}

	@Override
	public byte[] getExceptionLogBlob() {
	  return exceptionLog.getExceptionLogBlob();
	}
}
