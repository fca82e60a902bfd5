/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): a widget, backed by a Fragment.
 */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void refresh();

    void backRefresh();

    void destroy();

    void scrollToTop();

    boolean canBackPress();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void seekTo(long positionMs);

    void setCurrentPage(int page);
}
