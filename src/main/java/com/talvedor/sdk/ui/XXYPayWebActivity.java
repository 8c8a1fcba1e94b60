package com.talvedor.sdk.ui;

/**
 * The pay page of a game order (extras title, url, isRecharge), opened by XXYSdk.pay and by the
 * game recharge screen when the order is paid on the web.
 */
public class XXYPayWebActivity extends XXYWebActivity {
}
