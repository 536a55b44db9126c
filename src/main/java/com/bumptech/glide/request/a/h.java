package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.i;
import com.bumptech.glide.request.b.b;
import com.bumptech.glide.request.d;

public interface h<R> extends i {
    void a(R resource, b<? super R> transition);

    void a(g cb);

    void b(g cb);

    /**
     * Stores the request that a() must later return; the two are meant to stay paired.
     */
    void a(d request);

    d a();

    void a(Drawable placeholder);

    void c(Drawable placeholder);

    void b(Drawable errorDrawable);
}
