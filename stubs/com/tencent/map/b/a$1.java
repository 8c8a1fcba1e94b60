// Stand-in for a map SDK's key-check helper (outside code that cannot be had here): whether a code
// was issued for a key.
package com.tencent.map.b;

public final class a$1 {
    private final a owner;

    a$1(a owner, byte unused) {
        this.owner = owner;
    }

    /**
     * The code's first character names the key's hash.
     */
    final boolean a(String key, String code) {
        return code.charAt(0) == i.a.charAt(a.access$9700(owner, key) & 0x1f);
    }
}
