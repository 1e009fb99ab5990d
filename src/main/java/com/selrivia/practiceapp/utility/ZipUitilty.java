/*
 * Zips a list of files into one archive and extracts an archive into a directory, each reporting
 * success as a boolean. I/O errors are printed and turned into false rather than thrown, and both
 * methods share one 8 KB copy loop.
 */
package com.selrivia.practiceapp.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUitilty {
    private static final int BUFFER = 8192;

    public boolean isZipCreated(String[] files, String zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            for (String path : files) {
                try (InputStream in = new BufferedInputStream(new FileInputStream(path), BUFFER)) {
                    // Only the file name is kept, so inputs from different folders with the same
                    // name clash; ZipOutputStream then throws a duplicate-entry ZipException and
                    // the method returns false.
                    out.putNextEntry(new ZipEntry(new File(path).getName()));
                    copy(in, out);
                }
                out.closeEntry();
            }
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean getZipExtract(String destDir, String zipFile) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            String destPath = new File(destDir).getCanonicalPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                String filePath = file.getCanonicalPath();
                // Entries that resolve outside destDir are refused, e.g. with destDir /data/out
                // the entry ../x resolves to /data/x and fails; the separator suffix stops
                // /data/outer from passing as a prefix match.
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside destination directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created because an archive need not list directory
                    // entries before their files.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file), BUFFER)) {
                        copy(in, out);
                    }
                }
                in.closeEntry();
            }
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[BUFFER];
        int n;
        // On a ZipInputStream, read returns -1 at the end of the current entry, so the loop copies
        // one entry at a time.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
