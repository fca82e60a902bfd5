/*
 * Fills the drama notification layout: loadData picks a drama record from the current episode or
 * the current drama, or failing both the first entry of an asynchronously requested history, and
 * bindDramaItem writes the title, subtitle and cover into the views. The title, subTitle and
 * cacheTag fields it sets are later read by the manager's receiver for tracking. The result
 * callback reports false only when no record is found, and true after the text is bound and again
 * once the cover bitmap is ready.
 */
package com.syvetor.drama.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaRecord;
import com.syvetor.drama.util.DimenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import kotlin.Unit;

import unnamed.DramaInfo;
import unnamed.ResultCallback;
import unnamed.SensorsEventTracker;

public class DramaNotificationRemoteViews extends IDramaNotificationRemoteViews {
    static final String closeAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final Context context;
    /**
     * Lazily cached ROM check; null means it has not been asked yet.
     */
    private Boolean xiaomiRom;
    /**
     * Cover size and corner radius are resolved to pixels once and reused for every Glide request.
     */
    private final int coverWidth;
    private final int coverHeight;
    private final int coverCornerRadius;

    public DramaNotificationRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.gz_drama_notification_view);
        this.context = context;
        // The close button sends a broadcast; request code 0 with FLAG_UPDATE_CURRENT makes every
        // new views instance reuse the same PendingIntent.
        Intent close = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingClose = PendingIntent.getBroadcast(context, 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingClose, context, 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.close, pendingClose);
        this.coverCornerRadius = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_5);
        this.coverWidth = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_55);
        this.coverHeight = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_72);
    }

    @Override
    public void loadData(ResultCallback<Boolean> callback) {
        // Order of preference: current episode bound with the flag true, then current drama with
        // false, then the history request; only the last is asynchronous.
        DramaRecord dramaRecord = DataCenter.Companion.getInstance().getCurrentEpisode();
        if (dramaRecord == null) {
            DramaRecord currentDrama = DataCenter.Companion.getInstance().getCurrentDrama();
            if (currentDrama != null) {
                bindDramaItem(currentDrama, false, callback);
            } else {
                DataCenter.Companion.getInstance().requestDramaListHistory(new DramaListCallback(this, callback));
            }
        } else {
            bindDramaItem(dramaRecord, true, callback);
        }
    }

    /**
     * Uses only the first record; a null or empty list, or a null first entry, reports false so
     * the manager does not post.
     */
    private Unit handleDramaList(ResultCallback callback, List list) {
        if (list != null && !list.isEmpty()) {
            DramaRecord record = (DramaRecord) list.get(0);
            if (record != null) {
                bindDramaItem(record, false, callback);
                return null;
            }
        }
        callback.onResult(Boolean.FALSE);
        return null;
    }

    public Unit onDramaListLoaded(ResultCallback callback, List list) {
        handleDramaList(callback, list);
        return null;
    }

    private void bindDramaItem(final DramaRecord item, boolean isNewUser, final ResultCallback<Boolean> callback) {
        if (xiaomiRom == null) {
            xiaomiRom = RomUtils.isXiaomi();
        }
        if (xiaomiRom) {
            // 小米 ROM 单独设置两侧留白
            setInt(R.id.l_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
            setInt(R.id.r_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
        }
        title = item.getDramaSource();
        String displayTitle = title;
        // Titles longer than 8 characters keep their first 8 plus a suffix, so a 12-character
        // title shows 8 characters and then the suffix; a null title would throw here.
        if (title.length() > 8) {
            displayTitle = title.substring(0, 8) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        setTextViewText(R.id.title, displayTitle);
        // The flag selects a fixed subtitle; otherwise the subtitle puts the record's total count
        // between two strings.
        if (isNewUser) {
            subTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
            setTextViewText(R.id.sub_title, subTitle);
        } else {
            subTitle = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTotalNum() + StringDecoder.decode(new byte[]{}, new byte[]{});
            setTextViewText(R.id.sub_title, subTitle);
        }
        cacheTag = item.cacheTag;
        // Reported before the cover loads, so the notification is first posted with the text and a
        // cleared cover.
        callback.onResult(true);
        String coverUrl = "";
        // Source type 1 takes the cover from gzdpDrama and any other type from ksDrama's data; any
        // missing part leaves the URL empty.
        if (item.dramaSourceType == 1) {
            DramaInfo gzdpDrama = item.gzdpDrama;
            if (gzdpDrama != null) {
                coverUrl = gzdpDrama.coverImage;
            }
        } else {
            DramaDetail ksDrama = item.ksDrama;
            if (ksDrama != null) {
                DramaDetail.Data data = ksDrama.data;
                if (data != null) {
                    coverUrl = data.coverUrl;
                }
            }
        }
        try {
            // Clears the previous drama's cover so it is not shown next to the new text;
            // exceptions from the views are swallowed.
            setImageViewBitmap(R.id.drama_cover, null);
        } catch (Exception ignored) {
        }
        Glide.with(AppContext.getApplication()).asBitmap().addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its normal failure handling; no callback
                // fires, so the text-only post stays.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                try {
                    setImageViewBitmap(R.id.drama_cover, resource);
                } catch (Exception ignored) {
                }
                // This second true result triggers another post that carries the cover.
                callback.onResult(true);
                return false;
            }
        }).optionalTransform(new CenterCropRoundedCorners(coverCornerRadius)).load(coverUrl).submit(coverWidth, coverHeight);

        // submit returns without waiting for the load, so this tracking runs on every bind
        // whatever happens to the cover.
        SensorsEventTracker.trackPushEvent(title, subTitle, cacheTag);
    }

}
