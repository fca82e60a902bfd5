/*
 * Hands out Glide request managers that are never bound to an Activity's lifecycle, so loads
 * outlive the screen that started them.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideManagers {
    fun getRequestManager(context: Context): RequestManager {
        return if (context is Activity) {
            // 强制使用应用级生命周期
            Glide.with(context.application)
        } else {
            // Any other context, such as a Service or the Application itself, goes to Glide
            // unchanged.
            Glide.with(context)
        }
    }
}
