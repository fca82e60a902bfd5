/*
 * A list row that shows banner ads for ad entries, with one BannerAdController per entry, created
 * on first bind and reused after that. The controllers are kept in a HashMap keyed by entry, so
 * binding an equal entry again reuses its controller. bindAd makes the entry's banner the only
 * visible child, and release destroys every controller and drops the map and listener; the
 * fragment calls release from onDestroy.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ContentInfo;
import unnamed.StringWrapper;

public final class ContentBaiduInfoItemXmView extends RelativeLayout{


    public interface CloseListener{
        void onClose(ContentInfo contentInfo);
    }

    /**
     * Grows with each distinct entry bound to this row; keys match by equals and hashCode.
     */
    private  Map<ContentInfo, BannerAdController> itemViews = new HashMap<>();
    private CloseListener listener;

    public ContentBaiduInfoItemXmView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the banner for group, creating its controller on first use. A null group is ignored.
     */
    public void bindAd(StringWrapper group){
        long startTime = System.currentTimeMillis();
        if (group == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449927L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        BannerAdController controller = itemViews.get(group);
        if (controller == null){
            controller = new BannerAdController(this, group);
            // The controller gets the listener current at creation, so a later setListener does
            // not reach existing controllers.
            controller.setCallback(listener);
            itemViews.put(group, controller);
        }

        View bannerView = controller.getBannerView();
        // Other children are made INVISIBLE rather than GONE, so they keep their layout space
        // while the banner shows.
        for (int i = 0; i < getChildCount(); i++){
            View view = getChildAt(i);
            if (view != bannerView && view != null){
                if (view.getVisibility() != View.INVISIBLE){
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
        controller.ensureBannerVisible();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449927L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Affects only controllers that bindAd creates after this call.
     */
    public void setListener(CloseListener listener){
        long startTime = System.currentTimeMillis();
        this.listener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449927L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void release(){
        long startTime = System.currentTimeMillis();

        // The null check lets release run more than once without failing.
        if (itemViews != null){
            Iterator<ContentInfo> iterator = itemViews.keySet().iterator();
            while (iterator.hasNext()){
                ContentInfo group = iterator.next();
                BannerAdController controller = itemViews.get(group);
                if (controller != null){
                    controller.destroy();
                }

            }
            itemViews.clear();
            // After this the row holds no controllers and no listener.
            itemViews = null;
        }

        listener = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449927L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
