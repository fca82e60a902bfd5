/*
 * Declares the content SDK provider: SDK info and lifecycle calls, plus four service views (news,
 * draw videos, Kuaishou dramas and Pangle dramas) reached through default getters. Each getter
 * casts this provider to its service interface, so one implementing object has to implement all
 * four. Loaders return nothing and deliver a Fragment, a DramaItem, a list of DramaItem or
 * DramaInfo, or a widget through Kotlin Function1 or Function2 callbacks that return Unit.
 */
package com.syvetor.basis.componentprovider.thridggsdk;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.DramaInfo;
import unnamed.DrawWidget;
import unnamed.IGZDPDramaListener;
import unnamed.RequestParams2;

/**
 * The drama and news content service (ARouter provider /thridAd/provider/thridAdSdk): the Pangle dramas, news and
 * draw videos and the Kuaishou dramas. One provider implements all of its services.
 */
public interface IThirdGGSdkService extends IProvider {
    String getSdkKey();

    String getSdkName();

    int getSdkVersionCode();

    void initContentSdk(Context context);

    void destroyContent();

    void clearCache();

    void refreshContent();

    void preloadContent(Context context, long columnId);

    void registerKsComponent();

    boolean getPersonRec();

    void setPersonalRec(boolean personalRec);

    /**
     * The cast succeeds only if the implementing object also implements NewsService; otherwise it
     * throws ClassCastException when called, not at compile time, and the same holds for the three
     * getters below.
     */
    default NewsService getNewsService() {
        return (NewsService) this;
    }

    default DrawService getDrawWidgetService() {
        return (DrawService) this;
    }

    default DramaKSService getDramaKSService() {
        return (DramaKSService) this;
    }

    default DramaService getDramaService() {
        return (DramaService) this;
    }

    /** Pangle news: all channels, or one channel. */
    interface NewsService {
        /**
         * From Java, the Function1 lambda must return Unit.INSTANCE; the Fragment arrives through
         * the callback, not as a return value.
         */
        void openContentPage(Context context, RequestParams2 params, Function1<? super Fragment, Unit> callback);

        void loadFeedFragment(Context context, String channelId, RequestParams2 params, Function1<? super Fragment, Unit> callback);
    }

    /** Pangle draw (vertical) videos. */
    interface DrawService {
        /**
         * The Function2 callback receives two values: the Fragment and a DrawWidget.Config.
         */
        void loadDrawWidget(Context context, boolean enableRefresh, int progressBarStyle, DrawWidget widget,
                            Function2<? super Fragment, ? super DrawWidget.Config, Unit> callback);

        void attachFragment(Fragment fragment, boolean hasAd, int adIndex);
    }

    /** Kuaishou dramas: lists, and the list and player pages. */
    interface DramaKSService {
        /**
         * This loader gives one DramaItem for the posId and dramaId; the next three loaders
         * deliver lists of DramaItem.
         */
        void loadDramaPage(Context context, long posId, long dramaId, Function1<? super DramaItem, Unit> callback);

        void loadDramaList(Context context, long posId, int pageIndex, int size, Function1<? super List<DramaItem>, Unit> callback);

        void loadDramaByIds(Context context, long posId, List<Long> ids, Function1<? super List<DramaItem>, Unit> callback);

        void loadDramaRecommend(Context context, long posId, Function1<? super List<DramaItem>, Unit> callback);

        /**
         * Two overloads build a page handle. This one works from a position id, free and unlock
         * episode counts and a list-click listener. The other works from one DramaItem with page,
         * video and interact listeners. ContentPageHandle.getFragment then yields the Fragment to
         * show.
         */
        GZKsContentPage.ContentPageHandle createContentPage(Context context, long posId, int freeEpisodeCount, int unlockEpisodeCount,
                                                            GZKsContentPage.PageInteractListener listener);

        GZKsContentPage.ContentPageHandle createContentPage(DramaItem item, GZKsContentPage.PageListener pageListener,
                                                            GZKsContentPage.VideoListener videoListener,
                                                            GZKsContentPage.InteractListener interactListener);
    }

    /** Pangle dramas: lists, one drama, and the player widget. */
    interface DramaService {
        void loadDramaDetail(Context context, long dramaId, Function1<? super DramaInfo, Unit> callback);

        void requestDramaDetails(Context context, List<Long> dramaIds, Function1<? super List<DramaInfo>, Unit> callback);

        void requestDramaItems(Context context, Function1<? super List<DramaInfo>, Unit> callback);

        void loadFeedItems(Context context, int pageIndex, int size, Function1<? super List<DramaInfo>, Unit> callback);

        /**
         * The callback gets a DpWidgetData that wraps the player Fragment and its controls, such
         * as seekTo and scrollToTop.
         */
        void openDramaDetail(Context context, DramaInfo dramaInfo, int bottomOffset, int scriptTipsTopMargin,
                             View.OnClickListener closeListener, IGZDPDramaListener listener,
                             Function1<? super DpWidgetData, Unit> callback);
    }
}
