/*
 * A content page that names its ContentType and can be destroyed.
 */
package com.telmeno.core.contentsdk.base;

public interface ContentTyped {
    ContentType getType();

    void onDestroy();
}
