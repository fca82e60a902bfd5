package com.syvetor.drama.model

/** A user comment shown on the inner-buy page: avatar, name, text and time. */
class InnerBuyCommentBean(val headResId: Int, val name: String, val comment: String, val time: String)
