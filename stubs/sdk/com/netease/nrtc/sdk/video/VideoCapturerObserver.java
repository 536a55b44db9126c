// Stand-in for NetEase NRTC's VideoCapturerObserver: receives captured frames. The stand-in
// capturers capture nothing, so nothing is called on it.
package com.netease.nrtc.sdk.video;

public interface VideoCapturerObserver {
}
