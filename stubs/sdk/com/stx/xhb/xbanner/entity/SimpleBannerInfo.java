// Stand-in for XBanner's banner-entry base class (com.stx.xhb.xbanner.entity.SimpleBannerInfo),
// with only the member the app uses: getXBannerTitle(), the entry's caption, null by default.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public String getXBannerTitle() {
        return null;
    }
}
