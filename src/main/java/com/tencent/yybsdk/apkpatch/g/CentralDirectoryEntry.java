package com.tencent.yybsdk.apkpatch.g;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A central directory record, read from just after its signature.
 */
public class CentralDirectoryEntry {
   /** compression method (0 = stored) */
   public int compressionMethod;
   /** CRC-32 of the data */
   public long crc;
   /** compressed size: the length of the entry's data in the file */
   public int compressedSize;
   /** uncompressed size, in the high 32 bits, so that with the CRC it makes a stored entry's checksum */
   public long uncompressedSizeHigh;
   /** offset of the local file header */
   public int localHeaderOffset;
   /** file name */
   public byte[] fileName;

   public void read(ByteBuffer buffer) {
      // version made by, version needed, flags
      ((Buffer) buffer).position(buffer.position() + 6);
      this.compressionMethod = LittleEndian.unsignedShort(buffer.getShort());
      // modification time and date
      ((Buffer) buffer).position(buffer.position() + 4);
      this.crc = LittleEndian.unsignedInt(buffer.getInt());
      this.compressedSize = (int) LittleEndian.unsignedInt(buffer.getInt());
      this.uncompressedSizeHigh = LittleEndian.unsignedInt(buffer.getInt()) << 32;
      int nameLength = LittleEndian.unsignedShort(buffer.getShort());
      int extraLength = LittleEndian.unsignedShort(buffer.getShort());
      int commentLength = LittleEndian.unsignedShort(buffer.getShort());
      // disk number, internal and external attributes
      ((Buffer) buffer).position(buffer.position() + 8);
      this.localHeaderOffset = (int) LittleEndian.unsignedInt(buffer.getInt());
      this.fileName = new byte[nameLength];
      buffer.get(this.fileName);
      ((Buffer) buffer).position(buffer.position() + extraLength + commentLength);
   }
}
