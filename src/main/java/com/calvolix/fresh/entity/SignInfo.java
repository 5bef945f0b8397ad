/*
 * Holds two ints, signStart and signValue, each defaulting to 0 and stored by its setter without
 * any range check.
 */
package com.calvolix.fresh.entity;

public class SignInfo {

    private int signStart;
    private int signValue;

    public int getSignStart() {
        return signStart;
    }

    public void setSignStart(int signStart) {
        this.signStart = signStart;
    }

    public int getSignValue() {
        return signValue;
    }

    public void setSignValue(int signValue) {
        this.signValue = signValue;
    }
}
