/*
 * Decodes and re-encodes images: loadBitmap pulls a full-size ARGB_8888 bitmap through Glide,
 * scaleImageToFile shrinks an image file so its longer side is about 1024 pixels and writes it as
 * JPEG, and saveBitmap writes an existing bitmap as PNG or JPEG. All three swallow failures and
 * print the stack trace, so callers learn of errors only through a null bitmap or a missing or
 * incomplete output file.
 */
package com.dalsazo.proprietor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.dalsazo.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 相关工具类
 */

public class BitmapUtils {

    /**
     * Blocks the calling thread until Glide has decoded the image; any exception during loading,
     * including an unreadable path, yields null instead of propagating.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // Integer.MIN_VALUE 表示按原始尺寸加载
            bitmap = Glide.with(AppContext.getInstance())
                    .asBitmap()
                    .load(path)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 内存最大图像大小
     */
    private static final int RATIO_MAX_PER1K_MEM = 1024;


    /**
     * 读取文件，并缩小、保存到指定文件
     */
    public static void scaleImageToFile(String srcFileName, String dstFileName) {

        Bitmap originalBm = null;
        int dstWidth = 0;
        int dstHeight = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读取图片尺寸
        // This first pass decodes only the header, filling outWidth and outHeight without
        // allocating pixels; for an unreadable file they are left negative, and the branches below
        // then fall through to ratio 1.
        BitmapFactory.decodeFile(srcFileName, options);

        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float ratio;

        // The scale factor is the longer side divided by 1024: for 4000x3000, ratio = 4000/1024 =
        // 3.90625, while any image whose longer side is at most 1024 keeps ratio 1.
        if (outWidth >= outHeight && outWidth > RATIO_MAX_PER1K_MEM) {
            ratio = ((float) outWidth) / RATIO_MAX_PER1K_MEM;
        } else if (outWidth < outHeight && outHeight > RATIO_MAX_PER1K_MEM) {
            ratio = ((float) outHeight) / RATIO_MAX_PER1K_MEM;
        } else {
            ratio = 1f;
        }

        if (ratio <= 0) {
            ratio = 1f;
        }

        // Truncating gives inSampleSize 3 in the example, which the decoder rounds down to a power
        // of two, so the intermediate bitmap is 2000x1500 and still larger than the target.
        int inSampleSize = (int) ratio;
        options.inSampleSize = inSampleSize;//设置压缩

        originalBm = BitmapFactory.decodeFile(srcFileName, options);
        if (originalBm == null) {
            return;
        }

        // The target size comes from the original dimensions, not the subsampled ones:
        // 4000/3.90625 = 1024 and 3000/3.90625 = 768.
        dstWidth = (int) (outWidth / ratio);
        dstHeight = (int) (outHeight / ratio);

        Bitmap dstbmp = Bitmap.createScaledBitmap(originalBm, dstWidth, dstHeight, true);
        FileOutputStream newfos = null;

        try {
            newfos = new FileOutputStream(dstFileName);
            if (dstbmp != null) {
                // Output is JPEG at quality 100 whatever the source format, so any transparency in
                // the source is not kept.
                dstbmp.compress(Bitmap.CompressFormat.JPEG, 100, newfos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (newfos != null) {
                try {
                    newfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveBitmap(boolean isPng, Bitmap bitmap, File file) {
        // Defaults to quality 80; the value matters only for JPEG, since PNG is lossless and
        // ignores it.
        saveBitmap(isPng, bitmap, file, 80);
    }

    public static void saveBitmap(boolean isPng, Bitmap bitmap, File file, int quality) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // A null bitmap or an unwritable file throws inside the try and is only printed; the
            // finally block closes the stream either way.
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    quality, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
