/*
 * Checks FileUtils inside a JUnit TemporaryFolder, which is created before each test and deleted
 * after it. It covers directory creation, saving and reading files, listing by extension, removal
 * through a filter and missing-directory cases. It also covers copying a stream and closing
 * without throwing.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesReadsListsAndRemovesFiles() throws Exception {
        String dir = new File(folder.getRoot(), "certs").getPath();
        FileUtils.createDir(dir);
        assertTrue(FileUtils.isFileExist(dir));

        byte[] data = "certificate".getBytes("UTF-8");
        FileUtils.saveToFile(data, dir + "/1.cer");
        FileUtils.saveToFile(data, dir + "/2.CER");
        // An empty file reads back as an empty array, not null.
        FileUtils.saveToFile(new byte[0], dir + "/3.crl");
        assertArrayEquals(data, FileUtils.readFile(dir + "/1.cer"));
        assertArrayEquals(new byte[0], FileUtils.readFile(dir + "/3.crl"));

        // The extension match is case sensitive here: 2.CER and 3.crl are both left out.
        File[] certs = FileUtils.enumDir(dir, ".cer");
        assertEquals(1, certs.length);
        assertEquals("1.cer", certs[0].getName());
        // A missing directory yields an empty array rather than null.
        assertEquals(0, FileUtils.enumDir(dir + "/missing", ".cer").length);

        // Only files the filter accepts are deleted, so 2.CER survives.
        FileUtils.removeFiles(dir, new FileFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(".crl");
            }
        });
        assertFalse(FileUtils.isFileExist(dir + "/3.crl"));
        assertTrue(FileUtils.isFileExist(dir + "/2.CER"));
        // A missing directory with a null filter returns quietly.
        FileUtils.removeFiles(dir + "/missing", null);
    }

    @Test
    public void copiesStreamsAndClosesSafely() throws Exception {
        byte[] data = new byte[10000];
        // A nonzero last byte makes any truncated copy fail the array comparison.
        data[9999] = 7;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // readFully returns the count of bytes copied as a long.
        assertEquals(10000L, FileUtils.readFully(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());

        final int[] closed = {0};
        // The IOException thrown by close is swallowed, and the null closeable below is skipped,
        // so the counter ends at exactly 1.
        FileUtils.safeClose(new Closeable() {
            public void close() throws IOException {
                closed[0]++;
                throw new IOException("already closed");
            }
        }, "failing");
        FileUtils.safeClose(null, "none");
        assertEquals(1, closed[0]);
    }
}
