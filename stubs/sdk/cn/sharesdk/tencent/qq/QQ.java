// Stand-in for ShareSDK's QQ platform: only its NAME, which picks QQ in OnekeyShare.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
