/*
 * Reuses all of SdkImplShiKe's behaviour, reporting only its own version and channel name.
 */
package org.talvedor.sdk.base.impl;

public class SdkImplDingXinCheng extends SdkImplShiKe {

    @Override
    public String getChannelVersion() {
        return "1.5";
    }

    @Override
    public String getChannelName() {
        return "dingxincheng";
    }
}
