/*
 * Checks a key and code pair through a lazily created singleton: both must pass three earlier
 * checks, then a table-driven checksum of the code's first 27 characters must match its next two.
 */
package com.tencent.map.b;

public final class a {
  private static a a_4 = null;
  
  private a() {}
  
  // Length-mixed sum of the mapped character values of the text
  static int access$9700(a owner, String text)
  {
    int length = text.length();
    int sum = 0;
    for (int index = 0; index < length; index++) {
      sum += i.a(text.charAt(index));
    }
    return length + (length << 7) ^ sum;
  }
  
  public static synchronized a a()
  {
    if (a_4 == null) {
      a_4 = new a();
    }
    return a_4;
  }
  
  public final boolean a(String key, String code)
  {
    if (!i.a(key)) {
      return false;
    }
    if (!i.b(code)) {
      return false;
    }
    if (!new a$1(this, (byte) 0).a(key, code)) {
      return false;
    }
    // Checksum over the first 27 characters, compared against characters 27 and 28
    int hash = 0;
    for (int index = 0; index < 27; index++) {
      hash = i.b[(hash ^ i.a(code.charAt(index))) & 0xff] ^ hash >> 8 & 0xff;
    }
    // The low five bits of the hash select the expected character 27, and the next five bits
    // select character 28.
    return code.charAt(27) == i.a.charAt(hash & 0x1f) && code.charAt(28) == i.a.charAt(hash >> 5 & 0x1f);
  }
}
