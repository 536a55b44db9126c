/*
 * Gives the update APK a fixed file, update.apk, inside the app storage folder.
 */
package com.dalsazo.proprietor.update;

import com.dalsazo.AppStorage;

import java.io.File;

public class UpdatePaths {

    public static File apkFile = new File(AppStorage.getAppFolder(), "update.apk");

}
