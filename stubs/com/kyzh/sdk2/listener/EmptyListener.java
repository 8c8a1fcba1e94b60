// Stand-in for the kyzh channel SDK (outside code that cannot be had here): only what the project calls.
package com.kyzh.sdk2.listener;

public interface EmptyListener {
    void notice();
}
