package org.talvedor.sdk.base.inter;

/**
 * Every result, success or failure, arrives here; the CallbackCode tells them apart.
 */
public interface PolyListener {
    void onSuccess(int code, Object msg);
}
