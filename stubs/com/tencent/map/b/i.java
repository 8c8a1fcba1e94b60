// Stand-in for a map SDK's key-check helpers (outside code that cannot be had here): the alphabet, the
// CRC table and the key and code format checks that com.tencent.map.b.a calls.
package com.tencent.map.b;

public final class i {
    // 32 characters, so that five bits pick one
    static final String a = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";
    // CRC-16 table (reflected polynomial 0xA001)
    static final int[] b = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
            }
            b[n] = c;
        }
    }

    private i() {
    }

    /**
     * The character's place in the alphabet, -1 when it is not in it.
     */
    static int a(char c) {
        return a.indexOf(c);
    }

    /**
     * A key is six groups of five alphabet characters joined by '-'.
     */
    static boolean a(String key) {
        if (key == null || key.length() != 35) {
            return false;
        }
        for (int index = 0; index < key.length(); index++) {
            boolean dash = index % 6 == 5;
            if (dash ? key.charAt(index) != '-' : a(key.charAt(index)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A code is 29 alphabet characters: 27 of content and 2 of checksum.
     */
    static boolean b(String code) {
        if (code == null || code.length() != 29) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (a(code.charAt(index)) < 0) {
                return false;
            }
        }
        return true;
    }
}
