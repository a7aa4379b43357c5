/*
 * Wraps another LogService: each of the four levels rewrites the tag and message, then forwards
 * them to the wrapped service at the same level. The tag gets a fixed prefix and is forced to a
 * fixed width, and the message is prefixed with the calling method's name, read from the stack.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

public class LogServiceExImpl extends LogService {
    private static String PACKAGE_SHORT_NAME = "DA";
    private static int MAX_TAG_LENGTH = 23;
    private final LogService inner;

    public LogServiceExImpl(LogService inner)
    {
        this.inner = inner;
    }

    @Override
    public void error(String tag, String message) {
        inner.error(getTagWithPackageName(tag), getMessageWithMethod(message));
    }

    @Override
    public void warning(String tag, String message) {
        inner.warning(getTagWithPackageName(tag), getMessageWithMethod(message));
    }

    @Override
    public void info(String tag, String message) {
        inner.info(getTagWithPackageName(tag), getMessageWithMethod(message));
    }

    @Override
    public void debug(String tag, String message) {
        inner.debug(getTagWithPackageName(tag), getMessageWithMethod(message));
    }

    private String getTagWithPackageName(String tag) {

        // The tag always ends up exactly MAX_TAG_LENGTH characters long: "ExecutorImpl" becomes
        // "DA/ExecutorImpl" (15 characters) padded with 8 spaces, while "BluetoothAdapterReceiver"
        // gives 27 characters, which truncate cuts to "DA/BluetoothAdapterRe..".
        String newTag = PACKAGE_SHORT_NAME + "/" + tag;
        if (newTag.length() > MAX_TAG_LENGTH) {
            newTag = truncate(newTag);
        } else if (newTag.length() < MAX_TAG_LENGTH) {
            newTag = padRight(newTag, MAX_TAG_LENGTH);
        }
        return newTag;
    }

    // Prefixes the message with the name of the method that called the public log method.
    private String getMessageWithMethod(String message) {
        Throwable throwable = new Throwable().fillInStackTrace();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Index 0 is this method and index 1 is the public level method, so index 2 is that
        // method's caller; calling this helper from any other depth would report the wrong name.
        return stackTrace[2].getMethodName() + "() " + message;
    }

    private static String padRight(String s, int n){
        return String.format("%1$-" + n + "s", s);
    }

    private static String truncate(String s){
        return s.substring(0, Math.min(s.length(), MAX_TAG_LENGTH - 2)) + "..";
    }
}
