package com.dalsazo.proprietor.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 文件夹工具类
 */
public class FileUtils {

    /**
     * The folder relativePath inside the app's external files folder, created if needed. Without
     * external storage the app's internal files folder is used.
     */
    public static File getFolder(Context context, String relativePath) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, relativePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 准备写入的目标文件
     * Creates the folder dirPath if needed, then the empty file if it does not exist yet, for
     * BitmapUtils to write into. A file that already exists, a folder included, is left as it is.
     *
     * @return true when the file exists afterwards
     */
    public static boolean createFile(String dirPath, File file) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("FileUtils", "cannot create folder " + dirPath);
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
            Log.w("FileUtils", "cannot create file " + file.getPath(), e);
            return false;
        }
    }

    /**
     * @return true when the file existed and was deleted
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
