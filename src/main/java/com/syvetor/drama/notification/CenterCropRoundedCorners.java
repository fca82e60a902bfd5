/*
 * Glide bitmap transformation that center-crops the source to the requested output size and then
 * rounds the corners of the cropped bitmap with the stored radius. Glide matches transformations
 * through equals, hashCode and the disk cache key: equals accepts any instance of this class, and
 * the hash and key come from fixed class-level constants, not from the radius.
 */
package com.syvetor.drama.notification;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.syvetor.vipgift.StringDecoder;

import java.security.MessageDigest;

/**
 * 圆角裁剪：先居中裁剪，再做圆角
 */

public class CenterCropRoundedCorners extends BitmapTransformation {
    private static final String TRANSFORM_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final byte[] ID_BYTES = StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes(Key.CHARSET);

    private final int roundingRadius;

    public CenterCropRoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundedCorners;
    }

    @Override
    public int hashCode() {
        return TRANSFORM_ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Cropping runs first so the corners are rounded on the final outWidth x outHeight edges;
        // rounding first would let the crop cut the rounded corners away.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), roundingRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID_BYTES is decoded and encoded with Key.CHARSET once at class load, so every call feeds
        // the digest the same bytes.
        messageDigest.update(ID_BYTES);
    }
}
