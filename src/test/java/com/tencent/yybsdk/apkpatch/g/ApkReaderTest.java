/*
 * Builds a two-entry zip in a temporary folder, one entry stored and one deflated, and checks what
 * ApkReader reports for it: the central-directory entries in the order written, where each entry's
 * raw data starts in the file, its length, and its checksum. It also checks how ApkReader fails on
 * a non-zip file and on an unknown entry name. zip() writes the file, and crc() gives the CRC that
 * a stored entry must declare before it is written.
 */
package com.tencent.yybsdk.apkpatch.g;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The APK reader on a zip made here: entries, data offsets and lengths, checksums, failures. */
public class ApkReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] STORED = "stored bytes".getBytes();
    private static final byte[] TEXT = "deflated, deflated, deflated text".getBytes();

    private File zip() throws IOException {
        File file = folder.newFile("test.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            ZipEntry stored = new ZipEntry("res/stored.bin");
            // ZipOutputStream requires a STORED entry's size and CRC before putNextEntry and
            // throws a ZipException otherwise, so both are set here.
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(STORED.length);
            stored.setCrc(crc(STORED));
            out.putNextEntry(stored);
            out.write(STORED);
            // This entry keeps the default DEFLATED method, so its bytes in the file are raw
            // deflate output and not TEXT itself.
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(TEXT);
        }
        return file;
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    @Test
    public void readsEntriesOffsetsLengthsAndChecksums() throws Exception {
        File file = zip();
        byte[] bytes = Files.readAllBytes(file.toPath());
        ApkReader apk = new ApkReader(file.getPath());
        // Comparing lists checks the order as well as the names, so the map must iterate entries
        // in the order they appear in the central directory.
        assertEquals(Arrays.asList("res/stored.bin", "classes.dex"), Arrays.asList(apk.getCentralDirectoryEntries().keySet().toArray()));

        int storedAt = apk.getFileDataPosition("res/stored.bin");
        assertEquals(STORED.length, apk.getFileDataLength("res/stored.bin"));
        // The position is an absolute offset into the file, so slicing the whole file's bytes
        // there must give back the stored payload unchanged.
        assertArrayEquals(STORED, Arrays.copyOfRange(bytes, storedAt, storedAt + STORED.length));
        // A stored entry's checksum is expected as the decimal string of its length shifted into
        // the high 32 bits, ORed with its CRC32: STORED is 12 bytes, so the value is 12 << 32 =
        // 51539607552 plus the CRC.
        assertEquals("" + (((long) STORED.length << 32) | crc(STORED)), apk.getFileChecksum("res/stored.bin"));

        // nowrap=true drops the zlib header and trailer, which matches how zip entries store
        // deflate data. The default level matches ZipOutputStream's, so the output should equal
        // the entry's bytes.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(TEXT);
        deflater.finish();
        byte[] buffer = new byte[256];
        // finish() was called, so one deflate call emits the whole stream into the 256-byte
        // buffer, and its return value trims the copy to the compressed length.
        byte[] deflated = Arrays.copyOf(buffer, deflater.deflate(buffer));
        int dexAt = apk.getFileDataPosition("classes.dex");
        assertEquals(deflated.length, apk.getFileDataLength("classes.dex"));
        assertArrayEquals(deflated, Arrays.copyOfRange(bytes, dexAt, dexAt + deflated.length));
        // For the deflated entry the expected checksum is the lowercase hex MD5 of the compressed
        // bytes, not the length-and-CRC form used for the stored entry.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(deflated)) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), apk.getFileChecksum("classes.dex"));
        apk.close();
    }

    @Test
    public void aFileThatIsNotAZipFails() throws Exception {
        File file = folder.newFile("plain.txt");
        Files.write(file.toPath(), "no zip here".getBytes());
        try {
            new ApkReader(file.getPath());
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
            // Besides being an IOException, the failure must carry a message starting with
            // "proCode=".
            assertTrue(e.getMessage().startsWith("proCode="));
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void aMissingNameThrows() throws Exception {
        // A name absent from the central directory must make getFileDataPosition throw
        // FileNotFoundException.
        new ApkReader(zip().getPath()).getFileDataPosition("missing.txt");
    }
}
