package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.g.a_2;
import com.bumptech.glide.load.engine.s;

/**
 * Wraps the bytes returned by the GIF data's c() in a new byte-array resource.
 */
public class d implements e<com.bumptech.glide.load.resource.d.c, byte[]> {

    @Override
    public s<byte[]> a(s<com.bumptech.glide.load.resource.d.c> toTranscode, com.bumptech.glide.load.f options) {
        com.bumptech.glide.load.resource.d.c gifData = toTranscode.d();
        return new com.bumptech.glide.load.resource.a.b(a_2.a(gifData.c()));
    }
}
