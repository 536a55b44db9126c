package com.dalsazo.proprietor.utils;

import android.content.Context;

import java.io.File;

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
}
