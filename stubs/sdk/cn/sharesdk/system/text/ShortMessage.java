// Stand-in for ShareSDK's ShortMessage platform: only its NAME, which picks text messages (ShortMessage) in OnekeyShare.
package cn.sharesdk.system.text;

public final class ShortMessage {
    public static final String NAME = "ShortMessage";

    private ShortMessage() {
    }
}
