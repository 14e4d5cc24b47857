package com.tencent.yybsdk.apkpatch.g;

/**
 * A local file header: its file name and extra field lengths, and the name.
 */
public class LocalFileHeader {
   /** file name length */
   public int fileNameLength;
   /** extra field length */
   public int extraFieldLength;
   /** file name */
   public byte[] fileName;

   public LocalFileHeader(ApkReader reader) {
      super();
   }

   /** The header's size: 30 fixed bytes, the name and the extra field; the data follows it. */
   public int size() {
      return 30 + this.fileNameLength + this.extraFieldLength;
   }
}
