package com.tencent.yybsdk.apkpatch.g;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The end of central directory record, read from its signature on.
 */
public class g {
   /** offset of the central directory */
   public int f;

   public void a(ByteBuffer buffer) {
      // signature, disk numbers, record counts, central directory size
      ((Buffer) buffer).position(buffer.position() + 16);
      this.f = (int) LittleEndian.unsignedInt(buffer.getInt());
   }
}
