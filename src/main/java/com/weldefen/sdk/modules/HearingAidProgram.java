/*
 * An immutable pair of a program's id and name; without equals, two instances with the same id
 * compare by identity.
 */
package com.weldefen.sdk.modules;

/**
 * One program of a hearing aid, as listed by the controller and selected per side.
 */
public class HearingAidProgram {
    private final int id;
    private final String name;

    public HearingAidProgram(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
