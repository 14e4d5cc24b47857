package com.tencent.yybsdk.apkpatch.g;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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

public class a {
   HashMap<String, LocalFileHeader> a = new HashMap<>();
   LinkedHashMap<String, CentralDirectoryEntry> b = new LinkedHashMap<>();
   EndOfCentralDirectoryRecord c = new EndOfCentralDirectoryRecord();
   String d_3 = null;
   public RandomAccessFile e_3 = null;
   private FileChannel f = null;
   private int g = 0;

   public a(String path) {
      super();
      this.d_3 = path;
      boolean parsed = false;

      try {
         this.e_3 = new RandomAccessFile(path, "r");
         this.f = this.e_3.getChannel();
         this.e(path);
         this.d();
         this.a();
         parsed = true;
      } catch (IOException cause) {
         // report the parsing stage that was reached when the failure happened
         IOException wrapped = new IOException("proCode=" + this.g + "," + cause.getMessage());
         wrapped.setStackTrace(cause.getStackTrace());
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
         if (this.e_3 != null) {
            this.e_3.close();
         }
      } catch (IOException ignored) {
      }
   }

   private void d() {
      try {
         int offset = this.c.centralDirectoryOffset;
         MappedByteBuffer buffer = this.f.map(MapMode.READ_ONLY, (long)offset, this.f.size() - (long)offset);
         boolean finished = false;
         this.g = 4;

         while(buffer.remaining() >= 4 && !finished) {
            switch(buffer.getInt()) {
            // central directory file header
            case 1347092738:
               CentralDirectoryEntry entry = new CentralDirectoryEntry();
               this.g = 5;
               entry.read(buffer);
               String name = new String(entry.fileName, "UTF-8");
               this.g = 6;
               this.b.put(name, entry);
               break;
            // end of central directory record
            case 1347093766:
               finished = true;
            }
         }

         this.g = 7;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void e(String path) {
      try {
         int offset = (int) com.tencent.yybsdk.apkpatch.f.EndOfCentralDirectoryLocator.locate(path);
         MappedByteBuffer buffer = this.f.map(MapMode.READ_ONLY, (long)offset, this.f.size() - (long)offset);
         this.c.read(buffer);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public CentralDirectoryEntry a(String name) {
      return this.b.get(name);
   }

   public void a() {
      try {
         Iterator<CentralDirectoryEntry> iterator = this.b.values().iterator();

         while(iterator.hasNext()) {
            CentralDirectoryEntry entry = iterator.next();
            int offset = entry.localHeaderOffset;
            MappedByteBuffer buffer = this.f.map(MapMode.READ_ONLY, (long)offset, Math.min(256L, this.f.size() - offset));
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
            if (!localName.equals(centralName)) {
               throw new IOException("Not equal!,lfh name=" + localName + ",cdfh name=" + centralName);
            }

            this.a.put(localName, header);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public int b(String name) throws FileNotFoundException {
      CentralDirectoryEntry entry = this.b.get(name);
      if(entry == null) {
         throw new FileNotFoundException("getFileDataPosition,file cdf not found");
      } else {
         LocalFileHeader header = this.a.get(name);
         if(header == null) {
            throw new FileNotFoundException("getFileDataPosition,file lfh not found");
         } else {
            int headerSize = header.size();
            return entry.localHeaderOffset + headerSize;
         }
      }
   }

   public LinkedHashMap<String, CentralDirectoryEntry> b() {
      return this.b;
   }

   public int c(String name) throws FileNotFoundException {
      CentralDirectoryEntry entry = this.a(name);
      if(entry == null) {
         throw new FileNotFoundException("getFileDataLength,file not found");
      } else {
         return entry.compressedSize;
      }
   }

   public void c() throws IOException {
      this.f.close();
      this.e_3.close();
   }

   public String d(String name) throws IOException {
      CentralDirectoryEntry entry = this.a(name);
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

         int length = this.c(name);
         int position = this.b(name);
         byte[] chunk = new byte[8192];
         int done = 0;

         while(done < length) {
            int count;
            if(length - done > 8192) {
               count = 8192;
            } else {
               count = length - done;
            }

            this.f.map(MapMode.READ_ONLY, (long)(position + done), (long)count).get(chunk, 0, count);
            digest.update(chunk, 0, count);
            done += count;
         }

         checksum = com.tencent.yybsdk.apkpatch.f.Hex.encode(digest.digest());
      }

      return checksum;
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
