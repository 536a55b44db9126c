// Stand-in for NetEase IM's SDKOptions: the options object the app hands to NIMClient.init. The
// stand-in reads none of it.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
