/*
 * Turns a picked Uri into a file path that ordinary file APIs can open. File Uris and scheme-less
 * strings give their path directly. Content Uris are streamed into a new file in the app's cache
 * directory, and that copy's path is returned. Each call makes a fresh file named after the
 * current time, and nothing here deletes it once the copy succeeds.
 */
package com.dalsazo.proprietor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri转文件路径
 */
public class UriUtils {

    /**
     * A file Uri (or a bare path) gives its path. A content Uri, as the gallery returns, is copied
     * to a file in the cache folder and that file's path is returned. Null when the Uri is null,
     * of another scheme, or cannot be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A null scheme means the Uri came from a plain path such as "/sdcard/a.jpg", which
        // getPath returns unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return copyToCache(context, uri);
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The extension follows the provider's MIME type; for example, image/png gives a file
        // named uri_<millis>.png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The gallery returns images, so an unknown type is saved as jpg.
        File target = new File(context.getCacheDir(),
                "uri_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // The output stream has already created the empty target file, so it is removed before
            // returning null.
            if (in == null) {
                target.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until the end of the stream, so a large image is never held in
            // memory whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getPath();
        } catch (Exception e) {
            Log.w("UriUtils", "cannot copy " + uri, e);
            target.delete();
            return null;
        }
    }
}
