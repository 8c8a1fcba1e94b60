/*
 * Obtains an order id for a PayModel, reporting it through the listener.
 */
package org.talvedor.sdk.base.inter;

import android.app.Activity;

import org.talvedor.sdk.base.model.PayModel;

public interface IOrder {
    void getOrderId(Activity activity, PayModel payModel, PolyListener listener);
}
