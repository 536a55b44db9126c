// Stand-in for NetEase IM UI kit's SimpleCallback: the answer type of the asynchronous user-info
// look-ups. The app only passes it through.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
}
