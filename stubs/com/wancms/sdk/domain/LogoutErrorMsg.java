// Stand-in for the wancms channel SDK (outside code that cannot be had here): only what the project calls.
package com.wancms.sdk.domain;

public class LogoutErrorMsg {
}
