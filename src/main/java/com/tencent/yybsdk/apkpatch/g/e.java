package com.tencent.yybsdk.apkpatch.g;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A central directory record, read from just after its signature.
 */
public class e {
   /** compression method (0 = stored) */
   public int b;
   /** CRC-32 of the data */
   public long c;
   /** compressed size: the length of the entry's data in the file */
   public int d_3;
   /** uncompressed size, in the high 32 bits, so that with the CRC it makes a stored entry's checksum */
   public long e;
   /** offset of the local file header */
   public int f;
   /** file name */
   public byte[] g;

   public void a(ByteBuffer buffer) {
      // version made by, version needed, flags
      ((Buffer) buffer).position(buffer.position() + 6);
      this.b = LittleEndian.unsignedShort(buffer.getShort());
      // modification time and date
      ((Buffer) buffer).position(buffer.position() + 4);
      this.c = LittleEndian.unsignedInt(buffer.getInt());
      this.d_3 = (int) LittleEndian.unsignedInt(buffer.getInt());
      this.e = LittleEndian.unsignedInt(buffer.getInt()) << 32;
      int nameLength = LittleEndian.unsignedShort(buffer.getShort());
      int extraLength = LittleEndian.unsignedShort(buffer.getShort());
      int commentLength = LittleEndian.unsignedShort(buffer.getShort());
      // disk number, internal and external attributes
      ((Buffer) buffer).position(buffer.position() + 8);
      this.f = (int) LittleEndian.unsignedInt(buffer.getInt());
      this.g = new byte[nameLength];
      buffer.get(this.g);
      ((Buffer) buffer).position(buffer.position() + extraLength + commentLength);
   }
}
