// Stand-in for the qcfx host framework's pay result (a host program that cannot be had here).
package com.torsatro.qcfx.common.result;

public class PayResult {

    public enum Type {
        SUCCESS, FAILED, CANCEL
    }

    private final Type type;

    public PayResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
