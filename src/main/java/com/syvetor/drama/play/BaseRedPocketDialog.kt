package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColorDialog
import com.syvetor.drama.model.UserProfile

abstract class BaseRedPocketDialog(activity: Activity) : NavBarColorDialog(activity, R.style.drama_common_animation_dialog2) {

    var closeCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var goCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var pocketInfo: UserProfile? = null

}
