/*
 * Turns a byte array into lowercase hexadecimal text, two digits per byte, such as the MD5 digests
 * ApkReader prints.
 */
package com.tencent.yybsdk.apkpatch.f;

/**
 * Lowercase hex of a digest.
 */
public class Hex {

   public static String encode(byte[] bytes) {
      StringBuilder hex = new StringBuilder();
      for (byte b : bytes) {
         hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return hex.toString();
   }
}
