package com.syvetor.basis.componentprovider.thridggsdk.drama.ks;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsTubePage;

/** The Kuaishou drama pages handed to the app: the page handle and the listeners the app gives. */
public final class GZKsContentPage {
    private GZKsContentPage() {
    }

    /** A page (the drama list or one drama's player) and the Fragment that shows it. */
    public static class ContentPageHandle {
        private final Object page;

        public ContentPageHandle(Object page) {
            this.page = page;
        }

        public Fragment getFragment() {
            if (page instanceof KsTubePage) {
                return ((KsTubePage) page).getFragment();
            }
            return page instanceof KsContentPage ? ((KsContentPage) page).getFragment() : null;
        }
    }

    public interface PageListener {
        void onPageEnter(DramaDetail drama);

        void onPageLeave(DramaDetail drama);

        void onPagePause(DramaDetail drama);

        void onPageResume(DramaDetail drama);
    }

    public interface VideoListener {
        void onVideoPlayStart(DramaDetail drama);

        void onVideoPlayPaused(DramaDetail drama);

        void onVideoPlayResume(DramaDetail drama);

        void onVideoPlayCompleted(DramaDetail drama);

        void onVideoPlayError(DramaDetail drama, int errorCode, int extra);
    }

    /** Asked before a locked episode plays; the episode plays once the callback is told the reward arrived. */
    public interface InteractListener {
        boolean isRewardNeeded(DramaDetail drama);

        void showAdIfNeeded(Activity activity, DramaDetail drama, RewardCallback callback);

        interface RewardCallback {
            void onRewardArrived();
        }
    }

    /** The drama list's clicks: the clicked drama opens the player. */
    public interface PageInteractListener {
        void onClickItem(DramaItem drama);

        default void onDramaEnd(DramaItem drama) {
        }

        default void onEnterDramaList(DramaItem drama) {
        }

        default void onUnlockSelectOpen(int startIndex, int unlockSelectionCount) {
        }

        default void onUnlockSelect(int dramaIndex) {
        }

        default void onUnlockSelectOverCount(int maxCount) {
        }
    }
}
