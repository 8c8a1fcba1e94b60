// Stand-in for the one-tap phone sign-in SDK's log switch (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
