// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the app-download listener type. The stand-in
// ads download nothing, so it reports nothing.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
