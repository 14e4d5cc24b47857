package com.tencent.yybsdk.apkpatch.f;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Finds the end of central directory record: its signature searched backwards from the file's end,
 * over at most the record and the longest comment.
 */
public class EndOfCentralDirectoryLocator {

   public static long locate(String path) throws IOException {
      try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
         long length = file.length();
         int window = (int) Math.min(length, 22 + 0xffff);
         byte[] tail = new byte[window];
         file.seek(length - window);
         file.readFully(tail);
         for (int i = window - 22; i >= 0; i--) {
            if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 5 && tail[i + 3] == 6) {
               return length - window + i;
            }
         }
         throw new IOException("end of central directory not found");
      }
   }
}
