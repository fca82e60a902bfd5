package com.syvetor.basis.componentprovider.thridggsdk;

import androidx.fragment.app.Fragment;

/** A drama player widget handed to the app: its Fragment and the player's controls. */
public interface DpWidgetData {
    Fragment getFragment();

    void refresh();

    void backRefresh();

    void destroy();

    void scrollToTop();

    boolean canBackPress();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int currentDramaIndex);

    void seekTo(int currentEpisode, long playTime);
}
