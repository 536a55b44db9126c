// Stand-in for NetEase NRTC's SurfaceTextureHelper: the GL texture a capturer draws into. The
// stand-in capturers draw nothing; it is only handed through.
package com.netease.nrtc.video.gl;

public class SurfaceTextureHelper {
}
