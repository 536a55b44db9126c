package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.d;

/**
 * Base {@link h} implementation that stores the current request and leaves all other callbacks empty.
 *
 * @param <Z> the type of resource that will be loaded into this target
 */
@Deprecated
public abstract class a<Z> implements h<Z> {

    /**
     * The request currently associated with this target.
     */
    private d a;

    /**
     * Returns only the request last passed to a(d), or null if none was set.
     */
    @Override
    public d a() {
        return a;
    }

    @Override
    public void a(d request) {
        // Replaces any earlier request; the previous one is not cleared or cancelled here.
        a = request;
    }

    @Override
    public void a(Drawable placeholder) {
    }

    @Override
    public void b(Drawable errorDrawable) {
    }

    @Override
    public void c(Drawable placeholder) {
    }

    @Override
    public void d() {
    }

    /**
     * Default implementation does nothing.
     */
    @Override
    public void e() {
    }

    @Override
    public void c() {
    }
}
