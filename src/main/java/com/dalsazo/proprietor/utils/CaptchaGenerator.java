/*
 * Draws a 150x60 captcha of four random uppercase letters, each with its own random color, skew,
 * weight, underline and strike-through, then adds three random noise lines. render regenerates the
 * code and stores it, so getCode returns the letters of the most recent render for comparison with
 * user input. randomColor and generateCode share one StringBuilder and clear it before each use,
 * and the drawing position lives in fields reset at the start of every render.
 */
package com.dalsazo.proprietor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码生成器
 */

public class CaptchaGenerator {

    private static final char[] captchaChars = {'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private static final int BACKGROUND_COLOR = Color.rgb(238, 238, 238);


    /**
     * Lazily created shared instance; the constructor is public, so separate generators with their
     * own code are also possible.
     */
    private static CaptchaGenerator instance;

    public static CaptchaGenerator getInstance() {
        if(instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    private Random random;
    private StringBuilder colorBuilder;
    private int charX, charY;
    private String code;

    public CaptchaGenerator() {
        random = new Random();
        colorBuilder = new StringBuilder();
    }

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        // Endpoints fall within 0-149 by 0-59, so every line stays inside the bitmap.
        int x = random.nextInt(150);
        int y = random.nextInt(60);
        int x2 = random.nextInt(150);
        int y2 = random.nextInt(60);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    private void applyRandomStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());  //true为粗体，false为非粗体
        float skewX = random.nextInt(11) / 10f; //0-1
        skewX = random.nextBoolean()? skewX:-skewX;
        paint.setTextSkewX(skewX); //float类型参数，负数表示右斜，整数左斜
        paint.setUnderlineText(random.nextBoolean()); //true为下划线，false为非下划线
        paint.setStrikeThruText(random.nextBoolean()); //true为删除线，false为非删除线
    }


    /**
     * 返回一个随机颜色
     */
    private int randomColor() {
        // Each channel is nextInt(0xEE), so 0 to 237, always below the 238 of the background; a
        // draw of 10 becomes "a" and is padded to "0a" so the string stays six hex digits.
        colorBuilder.delete(0, colorBuilder.length());
        for (int i = 0; i < 3; i++) {
            String haxString = Integer.toHexString(random.nextInt(0xEE));
            if (haxString.length() == 1) {
                haxString = '0' + haxString;
            }
            colorBuilder.append(haxString);
        }
        return Color.parseColor("#" + colorBuilder.toString());
    }

    private void advanceCharPosition() {
        // Each letter starts 10 to 24 pixels right of the previous one, so the fourth starts at x
        // between 40 and 96, inside the 150-pixel width.
        charX += random.nextInt(15) + 10;
        charY = random.nextInt(10) + 35;// 35-44
    }

    /**
     * 生成验证码图片
     * @return 所生成的验证码图片
     */
    public Bitmap render() {
        // The position must be reset because advanceCharPosition only adds to charX; without this,
        // letters would drift further right on each later render.
        charX = 0;
        charY = 0;

        /* 创建一张Bitmap图片，然后用canvas在上面作画*/
        Bitmap bp = Bitmap.createBitmap(150, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);

        /* 产生验证码 */
        code = generateCode();

        /* 画背景*/
        canvas.drawARGB(0, 0, 0, 0);
        // Fills the whole bitmap with the light grey background over the transparent clear.
        canvas.drawColor(BACKGROUND_COLOR);

        Paint paint = new Paint();

        /* 字体大小 */
        paint.setTextSize(40);

        for (int i = 0; i < code.length(); i++) {
            applyRandomStyle(paint);
            advanceCharPosition();
            canvas.drawText(code.charAt(i) + "", charX, charY, paint);//绘制一个字符
        }

        // The noise lines reuse the text Paint; only stroke width and color are set again, which
        // is what drawLine depends on.
        for (int i = 0; i < 3; i++) {
            drawNoiseLine(canvas, paint);
        }

		/* 保存 */
        canvas.save();
        canvas.restore();
        return bp;
    }

    /**
     * 获取此次生成的验证码值
     * @return 此次生成的验证码值
     */
    public String getCode() {
        // Null until render has run once; afterwards it changes on every render.
        return code;
    }

    /**
     * 生成一个四位验证码
     * @return 随机生成的验证码
     */
    public String generateCode() {
        // Clears the shared buffer first, and toString copies the letters out, so later color
        // building does not alter the returned code. Called directly, it returns a fresh code
        // without changing what getCode reports.
        colorBuilder.delete(0, colorBuilder.length());
        for (int i = 0; i < 4; i++) {
            colorBuilder.append(captchaChars[random.nextInt(captchaChars.length)]);
        }
        return colorBuilder.toString();
    }
}
