package com.sysazo.statusdownloader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations on folders given as paths that end with a separator.
 */
public class StorageUtils {

    public static void removeFile(String directory, String fileName) {
        new File(directory + fileName).delete();
    }

    public static boolean isFileAlreadyCopied(String directory, String fileName) {
        return new File(directory + fileName).exists();
    }

    /**
     * Copies the file into targetDirectory under the same name, making the folder when it is
     * missing.
     */
    public static void copyFile(String sourceDirectory, String fileName, String targetDirectory) {
        new File(targetDirectory).mkdirs();
        try (InputStream in = new FileInputStream(sourceDirectory + fileName);
             OutputStream out = new FileOutputStream(targetDirectory + fileName)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A failed copy leaves nothing to report; the status stays in its own folder.
        }
    }
}
