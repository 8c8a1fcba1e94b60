/*
 * Checks that the key check refuses keys and codes that are malformed, codes built for another
 * key, and codes whose checksum characters do not fit. Each test first builds a code with
 * issuedFor, which the a$1 check accepts for the given key. It then alters the key or the code, or
 * swaps in another key, and asserts that a.a().a(key, code) returns false.
 */
package com.tencent.map.b;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The map SDK's key check, from behind: what it must refuse.
 */
public class KeyCheckTest {

    private static final String KEY = "ABCDE-FGHJK-MNPQR-STVWX-YZ012-34567";

    /**
     * A code that a$1 takes as issued for KEY: its checksum characters are the given ones.
     */
    private static String issuedFor(String key, String checksum) {
        // Every candidate code shares this fixed middle; only its first character varies, and the
        // caller supplies the checksum characters.
        String content = "23456789ABCDEFGHJKMNPQRSTV";
        // Tries each character of i.a in order and returns the first code that a$1 accepts for the
        // key. If none fits, the test fails here instead of asserting on a code that was never
        // accepted.
        for (char first : i.a.toCharArray()) {
            String code = first + content + checksum;
            if (new a$1(a.a(), (byte) 0).a(key, code)) {
                return code;
            }
        }
        throw new AssertionError("no first character matches the key");
    }

    @Test
    public void malformedKeysAreRefused() {
        String code = issuedFor(KEY, "00");
        assertFalse(a.a().a(null, code));
        assertFalse(a.a().a(KEY.toLowerCase(), code));
        assertFalse(a.a().a(KEY.replace('-', '0'), code));
        assertFalse(a.a().a(KEY.substring(1), code));
        // Same shape as KEY; only the first character differs.
        assertFalse(a.a().a("IBCDE-FGHJK-MNPQR-STVWX-YZ012-34567", code));
    }

    @Test
    public void malformedCodesAreRefused() {
        String code = issuedFor(KEY, "00");
        assertFalse(a.a().a(KEY, null));
        assertFalse(a.a().a(KEY, code.substring(1)));
        assertFalse(a.a().a(KEY, code + "0"));
        // A code is 1 + 26 + 2 = 29 characters, so this keeps the length and replaces only the
        // last checksum character with U.
        assertFalse(a.a().a(KEY, code.substring(0, 28) + "U"));
    }

    @Test
    public void aCodeOfAnotherKeyIsRefused() {
        String code = issuedFor("ZZZZZ-FGHJK-MNPQR-STVWX-YZ012-34567", "00");
        // The code was built for a key whose first group differs from KEY, and both a$1 and a.a()
        // refuse it.
        assertFalse(new a$1(a.a(), (byte) 0).a(KEY, code));
        assertFalse(a.a().a(KEY, code));
    }

    @Test
    public void aCodeWithWrongChecksumCharactersIsRefused() {
        String code = issuedFor(KEY, "00");
        // i.b accepts this code, so the refusal asserted next is not caused by what i.b checks.
        assertTrue(i.b(code));
        assertFalse(a.a().a(KEY, code));
    }
}
