/*
 * Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the platform that a sign-in call names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
