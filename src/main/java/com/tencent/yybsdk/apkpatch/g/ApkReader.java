/*
 * Parses a zip archive such as an APK through a read-only file channel to find where each entry's
 * stored bytes lie and to checksum them. The constructor runs three passes in a fixed order. The
 * end-of-central-directory record yields the central directory offset. The central directory
 * yields one entry per name with its local header offset. Each local header is then read to learn
 * its variable length. The two name-keyed maps filled here back every lookup method, and the file
 * stays open until close() is called.
 */
package com.tencent.yybsdk.apkpatch.g;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.yybsdk.apkpatch.f.EndOfCentralDirectoryLocator;
import com.tencent.yybsdk.apkpatch.f.Hex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileChannel.MapMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ApkReader {
   /**
    * Filled by readLocalFileHeaders under the same decoded name as the central entry, so both maps
    * share their keys.
    */
   HashMap<String, LocalFileHeader> localFileHeaders = new HashMap<>();
   /**
    * Keeps central directory order, which readLocalFileHeaders walks; a repeated name keeps only
    * the last entry read.
    */
   LinkedHashMap<String, CentralDirectoryEntry> centralDirectoryEntries = new LinkedHashMap<>();
   EndOfCentralDirectoryRecord endOfCentralDirectory = new EndOfCentralDirectoryRecord();
   String path = null;
   public RandomAccessFile file = null;
   private FileChannel channel = null;
   /**
    * Progress code reported as "proCode" when construction fails. It is 0 until the central
    * directory is mapped, then 4, then 5 while an entry is read, then 6 once its name decodes, and
    * 7 after the loop and through the local header pass.
    */
   private int stage = 0;

   public ApkReader(String path) {
      super();
      this.path = path;
      // Stays false on any failure so that finally closes the file; a successful parse leaves the
      // file open for later reads.
      boolean parsed = false;

      try {
         this.file = new RandomAccessFile(path, "r");
         this.channel = this.file.getChannel();
         this.readEndOfCentralDirectory(path);
         this.readCentralDirectory();
         this.readLocalFileHeaders();
         parsed = true;
      } catch (IOException cause) {
         // report the parsing stage that was reached when the failure happened
         IOException wrapped = new IOException("proCode=" + this.stage + "," + cause.getMessage());
         // The wrapper keeps the cause's stack trace, so a trace points at the failing read rather
         // than at this constructor.
         wrapped.setStackTrace(cause.getStackTrace());
         // Only IOExceptions are wrapped. Other throwables, such as a buffer underflow from a
         // truncated record, pass through unchanged, though finally still closes the file.
         throw sneakyThrow(wrapped);
      } finally {
         if (!parsed) {
            this.closeQuietly();
         }
      }
   }

   // closing the file also closes its channel
   private void closeQuietly() {
      try {
         if (this.file != null) {
            this.file.close();
         }
      } catch (IOException ignored) {
      }
   }

   /**
    * Maps from the central directory offset to the end of the file and reads 4-byte signatures,
    * compared as read without LittleEndian swapping. A central entry is parsed and stored, the end
    * record stops the loop, and any other value is passed over so the next four bytes are tried.
    */
   private void readCentralDirectory() {
      try {
         int offset = this.endOfCentralDirectory.centralDirectoryOffset;
         MappedByteBuffer buffer = this.channel.map(MapMode.READ_ONLY, (long)offset, this.channel.size() - (long)offset);
         boolean finished = false;
         this.stage = 4;

         // Ends at the end record, or when fewer than four bytes remain for a signature.
         while(buffer.remaining() >= 4 && !finished) {
            switch(buffer.getInt()) {
            // central directory file header
            case 1347092738:
               CentralDirectoryEntry entry = new CentralDirectoryEntry();
               this.stage = 5;
               // read consumes the whole variable-length record, including its name, extra field
               // and comment, leaving the buffer at the next signature.
               entry.read(buffer);
               String name = new String(entry.fileName, "UTF-8");
               this.stage = 6;
               this.centralDirectoryEntries.put(name, entry);
               break;
            // end of central directory record
            case 1347093766:
               finished = true;
            }
         }

         this.stage = 7;
      } catch (Throwable thrown) {
         // sneakyThrow lets the checked exceptions of map and of the String constructor escape
         // undeclared, so the constructor's IOException catch still receives them.
         throw sneakyThrow(thrown);
      }
   }

   private void readEndOfCentralDirectory(String path) {
      try {
         // The locator's long result is cast to int, and the mapping runs from the record to the
         // end of the file; the record's read skips 16 bytes from that start.
         int offset = (int) EndOfCentralDirectoryLocator.locate(path);
         MappedByteBuffer buffer = this.channel.map(MapMode.READ_ONLY, (long)offset, this.channel.size() - (long)offset);
         this.endOfCentralDirectory.read(buffer);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public CentralDirectoryEntry getCentralDirectoryEntry(String name) {
      return this.centralDirectoryEntries.get(name);
   }

   public void readLocalFileHeaders() {
      try {
         Iterator<CentralDirectoryEntry> iterator = this.centralDirectoryEntries.values().iterator();

         while(iterator.hasNext()) {
            CentralDirectoryEntry entry = iterator.next();
            int offset = entry.localHeaderOffset;
            // Maps at most 256 bytes from the header start, and fewer when the file ends sooner.
            MappedByteBuffer buffer = this.channel.map(MapMode.READ_ONLY, (long)offset, Math.min(256L, this.channel.size() - offset));
            int signature = buffer.getInt();
            // local file header signature
            if (signature != 1347093252) {
               throw new IOException("cdfh offset is error!offset=" + offset);
            }

            LocalFileHeader header = new LocalFileHeader(this);
            // skip the fixed fields up to the file name and extra field lengths
            ((Buffer) buffer).position(buffer.position() + 22);
            header.fileNameLength = LittleEndian.unsignedShort(buffer.getShort());
            header.extraFieldLength = LittleEndian.unsignedShort(buffer.getShort());
            if (header.fileNameLength < 0) {
               throw new NegativeArraySizeException("lfh.fileNameLen is negative!");
            }

            if (header.extraFieldLength < 0) {
               throw new NegativeArraySizeException("lfh.extraFieldLen is negative!");
            }

            header.fileName = new byte[header.fileNameLength];
            buffer.get(header.fileName);
            String localName = new String(header.fileName, "UTF-8");
            String centralName = new String(entry.fileName, "UTF-8");
            // A local name that differs from its central record means the offset points at the
            // wrong header, so parsing fails instead of storing it.
            if (!localName.equals(centralName)) {
               throw new IOException("Not equal!,lfh name=" + localName + ",cdfh name=" + centralName);
            }

            this.localFileHeaders.put(localName, header);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Gives the offset where an entry's stored bytes begin: the local header offset plus the
    * header's full size. Both maps must hold the name, otherwise FileNotFoundException is thrown.
    */
   public int getFileDataPosition(String name) throws FileNotFoundException {
      CentralDirectoryEntry entry = this.centralDirectoryEntries.get(name);
      if(entry == null) {
         throw new FileNotFoundException("getFileDataPosition,file cdf not found");
      } else {
         LocalFileHeader header = this.localFileHeaders.get(name);
         if(header == null) {
            throw new FileNotFoundException("getFileDataPosition,file lfh not found");
         } else {
            int headerSize = header.size();
            // For example, with the header at 1000, a 20-byte name and a 4-byte extra field, the
            // result is 1000 + 30 + 20 + 4 = 1054.
            return entry.localHeaderOffset + headerSize;
         }
      }
   }

   public LinkedHashMap<String, CentralDirectoryEntry> getCentralDirectoryEntries() {
      return this.centralDirectoryEntries;
   }

   public int getFileDataLength(String name) throws FileNotFoundException {
      CentralDirectoryEntry entry = this.getCentralDirectoryEntry(name);
      if(entry == null) {
         throw new FileNotFoundException("getFileDataLength,file not found");
      } else {
         // The compressed size is the number of stored bytes, which equals the data length even
         // for a stored entry.
         return entry.compressedSize;
      }
   }

   public void close() throws IOException {
      this.channel.close();
      this.file.close();
   }

   /**
    * A stored entry (method 0) is answered without reading data: the CRC is OR'd with the
    * uncompressed size held in the high 32 bits and returned in decimal. For example, a CRC of
    * 4660 and a size of 5 give 5·2³² + 4660 = 21474841140. Any other method gives the lowercase
    * hex MD5 of the entry's stored, still-compressed bytes.
    */
   public String getFileChecksum(String name) throws IOException {
      CentralDirectoryEntry entry = this.getCentralDirectoryEntry(name);
      String checksum;
      if(entry.compressionMethod == 0) {
         long value = entry.crc;
         checksum = "" + (entry.uncompressedSizeHigh | value);
      } else {
         MessageDigest digest;
         try {
            digest = MessageDigest.getInstance("MD5");
         } catch (NoSuchAlgorithmException ex) {
            ThrowableExtension.printStackTrace(ex);
            throw new IOException("MD5 is not support");
         }

         int length = this.getFileDataLength(name);
         int position = this.getFileDataPosition(name);
         byte[] chunk = new byte[8192];
         int done = 0;

         // The data is read in slices of at most 8192 bytes; for a length of 20000 the slices are
         // 8192, 8192 and 3616.
         while(done < length) {
            int count;
            if(length - done > 8192) {
               count = 8192;
            } else {
               count = length - done;
            }

            // Each slice maps its own region at the data position plus the bytes already read.
            this.channel.map(MapMode.READ_ONLY, (long)(position + done), (long)count).get(chunk, 0, count);
            digest.update(chunk, 0, count);
            done += count;
         }

         // The 16-byte MD5 digest becomes 32 hex characters.
         checksum = Hex.encode(digest.digest());
      }

      return checksum;
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
