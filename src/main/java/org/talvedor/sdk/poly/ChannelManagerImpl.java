package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.inter.CommonInterface;

public class ChannelManagerImpl {
    public static CommonInterface initImpl(Context context, int channelId) {
        CommonInterface mImpl = null;
        // Only channel id 105 maps to an implementation; any other id, including -1 or 0 from
        // missing meta-data, yields null.
        if (channelId == 105) {
            mImpl = new SdkImplMiLiWan();
        }
        return mImpl;
    }
}
