/*
 * Checked exception for a missing statistic; getMessage appends the inherited Exception message
 * after a semicolon.
 */
package com.torririx.oce;

class StatisticNotFoundException extends Exception{

    private final String message;

    public StatisticNotFoundException(String message) {
        this.message = message;
    }
    @Override
    public String getMessage(){
        return message + "; " + super.getMessage();
    }
}
