package com.dalsazo.proprietor.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 准备写入的目标文件
 * copy, copyFile and createFile are one operation: make sure the folder exists, then create the
 * empty file that BitmapUtils will write into.
 */
public class FileCopier {

    /**
     * Creates the folder dirPath if needed, then the empty file if it does not exist yet. A file
     * that already exists, a folder included, is left as it is.
     *
     * @return true when the file exists afterwards
     */
    public static boolean createFile(String dirPath, File file) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("FileCopier", "cannot create folder " + dirPath);
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // The file may sit below dirPath in a sub-folder of its own.
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            Log.w("FileCopier", "cannot create file " + file.getPath(), e);
            return false;
        }
    }

    public static boolean copy(String dirPath, File file) {
        return createFile(dirPath, file);
    }

    public static boolean copyFile(String dirPath, File file) {
        return createFile(dirPath, file);
    }

    /**
     * @return true when the file existed and was deleted
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
