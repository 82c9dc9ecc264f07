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

    public static boolean removeFile(String directory, String fileName) {
        return new File(directory + fileName).delete();
    }

    public static boolean isFileAlreadyCopied(String directory, String fileName) {
        return new File(directory + fileName).exists();
    }

    /**
     * Copies the file into targetDirectory under the same name, making the folder when it is
     * missing.
     */
    public static boolean copyFile(String sourceDirectory, String fileName, String targetDirectory) {
        File targetFolder = new File(targetDirectory);
        if (!targetFolder.exists() && !targetFolder.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(sourceDirectory + fileName);
             OutputStream out = new FileOutputStream(targetDirectory + fileName)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
