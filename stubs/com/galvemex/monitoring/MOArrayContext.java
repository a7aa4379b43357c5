// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): a range of an array object.
package com.galvemex.monitoring;

public final class MOArrayContext {
    private final int startOffset;
    private final int count;

    public MOArrayContext(int startOffset, int count) {
        this.startOffset = startOffset;
        this.count = count;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "MOArrayContext{" + "startOffset=" + startOffset + ", count=" + count + "}";
    }
}
