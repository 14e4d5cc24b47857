package com.tencent.yybsdk.apkpatch.g;

/**
 * Little-endian reads: a zip's fields are little-endian, while the buffers are read big-endian, so
 * each value read is byte-swapped into its unsigned value.
 */
public class LittleEndian {

   public static int unsignedShort(short value) {
      return Short.reverseBytes(value) & 0xffff;
   }

   public static long unsignedInt(int value) {
      return Integer.reverseBytes(value) & 0xffffffffL;
   }
}
