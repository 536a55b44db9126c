/*
 * Draws a loading spinner: a faint full ring as a track, with a gradient arc on top. The arc's
 * length follows setProgress, and its angle advances while the drawable is animating.
 * onBoundsChange computes the oval and the gradient centre, and draw reuses them, so both follow
 * the bounds. The frame Runnable drives the animation by posting itself on the host view every 16
 * ms, and it keeps doing so until stop clears running and removes the pending post.
 */
package com.dalsazo.proprietor.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 加载中的圆环
 * A ring in the background colour with an arc over it, shaded from the start to the end colour.
 * The arc covers a quarter of the ring at progress 0 and the whole ring at 1. While running, the
 * arc turns, one step per frame, posted on the host view.
 */
public class CircleProgressDrawable extends Drawable implements Animatable {

    /**
     * The intrinsic size, converted to pixels once in the constructor.
     */
    private static final int SIZE_DP = 28;
    private static final float STROKE_DP = 3;
    /**
     * Degrees of arc at progress 0; progress 1 adds the remaining 270.
     */
    private static final float MIN_SWEEP = 90;
    /**
     * At 8 degrees per 16 ms frame, one turn takes 45 frames, about 0.72 s.
     */
    private static final float STEP_DEGREES = 8;
    private static final long FRAME_DELAY = 16;

    private final View view;
    private final int size;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startColor;
    private int endColor;
    private float progress;
    private float rotation;
    /**
     * Kept apart from the paints because draw derives both paint alphas from it on every frame.
     */
    private int alpha = 255;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The modulo keeps rotation between 0 and 360 degrees, so it never grows without
            // bound.
            rotation = (rotation + STEP_DEGREES) % 360;
            invalidateSelf();
            // A view that is not attached keeps the post until it is, so nothing spins unseen.
            view.postDelayed(this, FRAME_DELAY);
        }
    };

    /**
     * @param view the view the drawable is shown in, or one of its parents; it times the frames
     */
    public CircleProgressDrawable(Context context, View view) {
        this.view = view;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, a density of 3 gives 84 px.
        size = Math.round(SIZE_DP * density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(STROKE_DP * density);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(STROKE_DP * density);
        // A round cap gives the arc's ends half-circles; the ring has no ends, so it needs no cap.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress 0 to 1; values outside are clamped
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidateSelf();
    }

    public void setColors(int backgroundColor, int startColor, int endColor) {
        ringPaint.setColor(backgroundColor);
        this.startColor = startColor;
        this.endColor = endColor;
        // The colours are built into the SweepGradient, so it has to be rebuilt. Before bounds are
        // set, the oval is empty and centred at 0,0, and onBoundsChange builds the gradient again.
        updateShader();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke straddles its path, so the oval is inset by half the stroke width to keep the
        // whole stroke inside the bounds; a 9 px stroke gives a 4.5 px inset.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        updateShader();
    }

    private void updateShader() {
        // The gradient runs from startColor at 0 degrees around to endColor. The canvas rotation
        // in draw also turns the shader, so the arc always begins in startColor.
        arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until the bounds are set.
        if (oval.isEmpty()) {
            return;
        }
        // A pale ring under the arc, so the background colour stays a track.
        ringPaint.setAlpha(alpha / 4);
        // At full alpha (255) the ring is drawn at 63.
        canvas.drawOval(oval, ringPaint);
        arcPaint.setAlpha(alpha);
        // For example, progress 0.5 gives 90 + 270 × 0.5 = 225 degrees.
        float sweep = MIN_SWEEP + (360 - MIN_SWEEP) * progress;
        // save and restore limit the rotation to the arc, so the caller gets the canvas back
        // unrotated.
        canvas.save();
        canvas.rotate(rotation, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, sweep, false, arcPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the area inside and outside the ring is left transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void start() {
        // The guard stops a second chain of posts, which would double the spin speed.
        if (running) {
            return;
        }
        running = true;
        view.postDelayed(frame, FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        // Removing the callback drops the pending frame; the running flag also ends a frame that
        // has already begun.
        view.removeCallbacks(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
