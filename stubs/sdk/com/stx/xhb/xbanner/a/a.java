// Stand-in for XBanner's banner-entry base class, under the obfuscated name the app extends
// (com.stx.xhb.xbanner.a.a). a() is the entry's caption.
package com.stx.xhb.xbanner.a;

public abstract class a {
    public abstract String a();
}
