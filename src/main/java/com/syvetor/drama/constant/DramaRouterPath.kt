/*
 * Builds the URLs of the drama H5 pages and opens them through ARouter. Every path property is
 * computed once, when the object is first used, from a base address plus a decoded suffix, so a
 * later change to the environment or debug flag does not reach them. The open methods join a path
 * with the app provider's commonParam(), place it in a route's string extra with boolean flags,
 * and call navigation(). jumpToWithDraw first waits on DataCenter's user mode callback to pick the
 * page.
 */
package com.syvetor.drama.constant

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.ConfigKeys

/**
 * 微剧相关路由路径常量
 */
object DramaRouterPath {

    /**
     * Both base paths must stay above the properties that call resolveBasePath(): object
     * properties initialise in declaration order, so moving them lower would make those
     * initialisers read null.
     */
    val primaryBasePath = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val secondaryBasePath = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    // Base path picked by the environment flag of ApiSigner
    private fun resolveBasePath(): String {
        return if (ApiSigner.isAlternateEnvironment()) {
            secondaryBasePath
        } else {
            primaryBasePath
        }
    }

    /**
     * These three use the environment-picked base, while the paths below use ApiSigner.getBaseUrl,
     * so the two groups can point to different hosts.
     */
    val fullBasePath = resolveBasePath() + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val userPagePath = resolveBasePath() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ConfigKeys.pathSuffix

    val navigationPath = resolveBasePath() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ConfigKeys.pathSuffix

    /**
     * Each of these eight URLs reads AppDebugUtils.isDebug() only at initialisation.
     */
    val webPathPrefix = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val walletPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val drawPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val loginPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val invitePath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())


    val detailPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val listPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val dramaPath = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Joins fullBasePath, a decoded piece, ConfigKeys.pathSuffix, another decoded piece and
     * commonParam(); commonParam() is read on each call, unlike the fixed prefix.
     */
    fun buildFullUserPath(): String {
        return fullBasePath + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + ConfigKeys.pathSuffix + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + ComponentManager.instance.appProvider()
            .commonParam()
    }

    /**
     * Builds a route from a decoded path, puts navigationPath plus a decoded piece and the current
     * commonParam() into a string extra, sets two boolean extras to false and true, then
     * navigates.
     */
    fun openNavigation() {
        ARouter.getInstance()
            .build(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            .withString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                navigationPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ComponentManager.instance.appProvider().commonParam()
            )
            .withBoolean(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), false)
            .withBoolean(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), true
            )
            .navigation()
    }

    /**
     * Built like openNavigation, with userPagePath as the URL base.
     */
    fun openUserPage() {
        ARouter.getInstance()
            .build(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            .withString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                userPagePath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ComponentManager.instance.appProvider().commonParam()
            )
            .withBoolean(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), false)
            .withBoolean(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), true
            )
            .navigation()
    }


    /**
     * Appends mediaId unchanged after dramaPath and a decoded piece; there is no empty check, so
     * an empty mediaId gives just the prefix and that piece.
     */
    fun buildDetailPath(mediaId: String): String {
        return dramaPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mediaId
    }

    /**
     * An empty s opens listPath alone; otherwise a decoded piece and s are appended, e.g. s "7"
     * gives listPath, then the piece, then "7". Unlike the methods above, it adds no commonParam()
     * and sets one boolean extra.
     */
    fun openPage(s: String) {
        var realPath = listPath
        if (!TextUtils.isEmpty(s)) {
            realPath = realPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s
        }

        ARouter.getInstance()
            .build(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            .withString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), realPath
            )
            .withBoolean(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), true
            ).navigation()
    }

    /*
    Routes by the withdraw state from DataCenter:
    no state opens invitePath, a tagged state opens detailPath,
    a supported version opens the common web view.
     */
    fun jumpToWithDraw(activity: Activity?) {
        // All routing runs inside the userMode callback, so it happens whenever DataCenter invokes
        // it rather than being tied to this method's return.
        DataCenter.instance.userMode { pathCategory ->
            if (pathCategory != null) {
                // This check is tested first, so a category that also passes the version check
                // still opens detailPath.
                if (DataCenter.instance.isLotteryAndLevelWithdraw(pathCategory)) {
                    ARouter.getInstance()
                        .build(StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        .withString(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            detailPath
                        )
                        .withBoolean(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), true
                        )
                        .navigation()
                } else {
                    // When the version check fails or activity is null, nothing opens and no
                    // fallback route is used.
                    if (DataCenter.instance.isWithdrawVersionSupported(pathCategory)) {
                        activity?.let {
                            DramaCommonWebView.instance
                                .openWithdraw(activity)
                        }
                    }
                }
            } else {
                ARouter.getInstance()
                    .build(StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .withString(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ), invitePath
                    )
                    .withBoolean(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ), true
                    ).navigation()
            }
        }
    }

    /** The welfare page: the wallet's H5 page (DataCenter keeps no page of its own for it). */
    fun fuLiPage(callback: Callback2<in String?, Unit>) {
        // Calls the callback directly with the precomputed walletPath and no DataCenter lookup, so
        // the result never depends on the user mode; the returned Unit is ignored.
        callback.invoke(walletPath)
    }

}
