package com.tencent.yybsdk.apkpatch.g;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The end of central directory record, read from its signature on.
 */
public class EndOfCentralDirectoryRecord {
   /** offset of the central directory */
   public int centralDirectoryOffset;

   public void read(ByteBuffer buffer) {
      // signature, disk numbers, record counts, central directory size
      ((Buffer) buffer).position(buffer.position() + 16);
      this.centralDirectoryOffset = (int) LittleEndian.unsignedInt(buffer.getInt());
   }
}
