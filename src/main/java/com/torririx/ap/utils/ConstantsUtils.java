package com.torririx.ap.utils;

import androidx.core.util.Pair;

import java.util.concurrent.TimeUnit;

public class ConstantsUtils {

    /**
     * Expressed in milliseconds, unlike the load timeout which is paired with its own unit.
     */
    private static final Integer SINGLE_CONNECTION_TIMEOUT = 1500;
    private static final Integer LOAD_TIMEOUT_S = 9;
    private static final TimeUnit LOAD_TIME_UNIT = TimeUnit.SECONDS;

    // Maximum wait time for operation thread
    private static final Integer OPERATION_THREAD_MAXIMUM_WAIT_MS = 250;
    private static final TimeUnit OPERATION_THREAD_MAXIMUM_WAIT_TIME_UNIT = TimeUnit.MILLISECONDS;
    /**
     * Pairs are built once and shared, so every caller receives the same instances.
     */
    private static final Pair<Integer, TimeUnit> OPERATION_THREAD_PAIR = new Pair<>(OPERATION_THREAD_MAXIMUM_WAIT_MS, OPERATION_THREAD_MAXIMUM_WAIT_TIME_UNIT);
    private static final Pair<Integer, TimeUnit> LOAD_PAIR = new Pair<>(LOAD_TIMEOUT_S, LOAD_TIME_UNIT);

    private ConstantsUtils() {
        // Private constructor to prevent this class from being instantiated.
    }

    // getter for the timeout constant
    public static Integer getSingleConnectionTimeoutMs(){
        return SINGLE_CONNECTION_TIMEOUT;
    }

    // getter for the operation thread maximum wait time
    public static Pair<Integer, TimeUnit> operationThreadMaximumWait(){
        return OPERATION_THREAD_PAIR;
    }

    public static Pair<Integer, TimeUnit> pairedPeripheralsLoadTimeout(){
        return LOAD_PAIR;
    }
}
