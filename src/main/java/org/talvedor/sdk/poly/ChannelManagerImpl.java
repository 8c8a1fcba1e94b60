package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImplHuanJuYou;
import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.inter.CommonInterface;

public class ChannelManagerImpl {
    public static CommonInterface initImpl(Context context, int channelId) {
        CommonInterface mImpl = null;
        // Each adapter is registered under its SdkChannelID; any other id, including -1 or 0 from
        // missing meta-data, yields null.
        switch (channelId) {
            case SdkChannelID.MILI_WAN:
                mImpl = new SdkImplMiLiWan();
                break;
            case SdkChannelID.HUAN_JU_YOU:
                mImpl = new SdkImplHuanJuYou();
                break;
        }
        return mImpl;
    }
}
