package com.telmeno.core.contentsdk.base;

/** A content page that reports its loading state to its host. */
public interface ContentFragment {
    void setLoading(LoadStateListener listener);
}
