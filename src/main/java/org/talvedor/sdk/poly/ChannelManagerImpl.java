package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImpLvKe;
import org.talvedor.sdk.base.impl.SdkImpl3011;
import org.talvedor.sdk.base.impl.SdkImplHunLuo;
import org.talvedor.sdk.base.impl.SdkImplMengke;
import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.impl.SdkImplPengKe;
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
            case SdkChannelID.HUN_LUO:
                mImpl = new SdkImplHunLuo();
                break;
            case SdkChannelID.PENG_KE:
                mImpl = new SdkImplPengKe();
                break;
            case SdkChannelID.s3011:
                mImpl = new SdkImpl3011();
                break;
            case SdkChannelID.MENG_KE:
                mImpl = new SdkImplMengke();
                break;
            case SdkChannelID.LV_KE:
                mImpl = new SdkImpLvKe();
                break;
        }
        return mImpl;
    }
}
