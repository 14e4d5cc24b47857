package com.tencent.yybsdk.apkpatch.g;

/**
 * A local file header: its file name and extra field lengths, and the name.
 */
public class c {
   /** file name length */
   public int a;
   /** extra field length */
   public int b;
   /** file name */
   public byte[] c;

   public c(a file) {
      super();
   }

   /** The header's size: 30 fixed bytes, the name and the extra field; the data follows it. */
   public int a() {
      return 30 + this.a + this.b;
   }
}
