/*
 * Loads an image into an ImageView with Glide and, once the bitmap arrives, makes a blurred copy
 * keyed by the hash code of its URL. loadBlurred calls scheduleBlur from Glide's ready callback.
 * scheduleBlur marks the key pending and hands blurAndCache to TaskRunner.post. blurAndCache
 * shrinks and blurs the bitmap, stores the result and clears the pending mark. showCached later
 * puts a stored copy on a view, and clearCache drops all stored copies.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syvetor.vipgift.StringDecoder
import unnamed.TaskRunner

class BlurredImageLoader(
    @FloatRange(from = 0.0, to = 25.0, fromInclusive = false) val radius: Float,
    @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) val scale: Float
) {

    val keyPrefix = StringDecoder.decode(byteArrayOf(

    ), byteArrayOf(

    ))

    /**
     * Blurred bitmaps keyed by String.hashCode of the URL; entries stay until clearCache is
     * called.
     */
    private val bitmapCache = mutableMapOf<Int, Bitmap>()
    /**
     * Hashes whose blur has been handed off but not finished, so the same key is not queued twice.
     */
    private val pendingKeys = mutableSetOf<Int>()

    fun clearCache() {
        bitmapCache.clear()
    }

    fun loadBlurred(context: Context, view: ImageView, url: String) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false here and in onResourceReady lets Glide still handle the
                    // failure or set the loaded image on the view; the listener only observes.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        scheduleBlur(resource, url)
                    }
                    return false
                }
            }).into(view)
    }

    fun scheduleBlur(bitmap: Bitmap, key: String) {
        if (pendingKeys.contains(key.hashCode())) {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + key
            return
        } else {
            // A key already cached is skipped, so each URL is blurred at most once until the cache
            // is cleared.
            if (!bitmapCache.containsKey(key.hashCode())) {
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + key
                pendingKeys.add(key.hashCode())
                TaskRunner.post {
                    blurAndCache(bitmap, this@BlurredImageLoader, key)
                }
            }
        }
    }

    companion object {
        private fun blurAndCache(
            bitmap: Bitmap,
            loader: BlurredImageLoader,
            key: String
        ) {
            var shrinkScaledBitmap = bitmap
            // For example, a 1000x750 bitmap becomes Math.round(125.0)=125 by
            // Math.round(93.75)=94; if scaling throws, the original full-size bitmap is blurred
            // instead.
            try {
                // Shrink to 1/8 of the original size before blurring
                shrinkScaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.round(bitmap.width * 0.125f),
                    Math.round(bitmap.height * 0.125f),
                    false
                ) ?: bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val blurredBitmap =
                ImageUtils.renderScriptBlur(shrinkScaledBitmap, loader.radius)
            // If the blur returns null, nothing is cached and showCached leaves the view unchanged
            // for this key.
            if (blurredBitmap != null) {
                loader.bitmapCache[key.hashCode()] = blurredBitmap
            }
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + key
            // The pending mark is removed even when no blur was stored, so a later scheduleBlur
            // can try the key again.
            loader.pendingKeys.remove(key.hashCode())
        }
    }


    fun showCached(view: ImageView, key: String) {
        val cache = bitmapCache[key.hashCode()]
        if (cache != null) {
            view.setImageBitmap(cache)
        }
    }
}
