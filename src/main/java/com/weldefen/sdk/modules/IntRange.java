/*
 * Holds the fixed minimum and maximum bounds of an integer setting such as main or streaming
 * volume.
 */
package com.weldefen.sdk.modules;

public class IntRange {
    private int max;
    private int min;

    /**
     * Takes min before max, although the fields are declared in the opposite order.
     */
    public IntRange(int min, int max){
        this.max=max;
        this.min=min;
    }

    public int getMax(){
        return this.max;
    }

    public int getMin(){
        return this.min;
    }
}
