/*
 * Central store for the app's local data. It builds folder locations under the app folder through
 * FileUtils, and reads and writes key-value settings in the application's default
 * SharedPreferences. Every call looks up the context through AppContext.getInstance, so the
 * Application must already have been created.
 */
package com.dalsazo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalsazo.proprietor.utils.FileUtils;

import java.io.File;

/**
 * 管理文件路径和偏好设置
 */

public class AppStorage {

	    // 文件夹名称
	    public static String appFolder = "Proprietor";// app文件夹
	    /**
	     * These subfolder names are joined beneath appFolder.
	     */
	    public static String imagesFolder = "images";// 保存到本地的图片文件夹
	    public static String imageCacheFolder = "imageCache";// 图片缓存文件夹
	    public static String mediaFolder = "media";// 媒体文件根目录
	    public static String ttsFolder = "tts";// tts文件根目录

	    /**
	     * app文件夹
	     */
	    public static File getAppFolder() {
	        return FileUtils.getFolder(AppContext.getInstance(), appFolder);

	    }
	
	    /**
	     * 保存图片的文件夹
	     */
	    public static File getImagesFolder() {
	        // Resolves appFolder/imagesFolder, for example Proprietor/images, under whatever base
	        // FileUtils.getFolder chooses.
	        return FileUtils.getFolder(AppContext.getInstance(), appFolder + File.separator + imagesFolder);
	    }

	
	    /**
	     * 保存为字符
	     */
	    public static void putString(String key, String value) {
	        SharedPreferences sp = getPreferences();
	        SharedPreferences.Editor ed = sp.edit();
	        ed.putString(key, value);
	        // commit writes synchronously on the calling thread, and its success result is not
	        // checked.
	        ed.commit();
	    }

	    public static void putBoolean(String key, boolean value) {
	        SharedPreferences sp = getPreferences();
	        SharedPreferences.Editor ed = sp.edit();
	        ed.putBoolean(key, value);
	        ed.commit();
	    }

	    public static String getString(String key, String defValue) {
	        SharedPreferences sp = getPreferences();
	        return sp.getString(key, defValue);
	    }

    public static String getString(String key) {
        // Returns null when the key was never written.
        return getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences();
        return sp.getBoolean(key, defValue);
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }


}
