// Stand-in for ShareSDK's Wechat platform: only its NAME, which picks WeChat friends (Wechat) in OnekeyShare.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
