/*
 * A process-wide singleton holds several group tag strings. Each getter loads its value from
 * AppPrefs on first use, and each setter caches the value and persists it when it is non-null. The
 * match methods hand a group's string to matchesTagList, which splits it with a decoded pattern
 * and checks whether any piece equals the check digit from CheckCodeUtil. matchesLimitTag reads
 * pairs from the limit group instead, and caches both its verdict and the paired number.
 */
package com.syvetor.drama.util

import android.text.TextUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.AppPrefs
import unnamed.CheckCodeUtil

/**
 * The private constructor forces callers through the companion's lazy instance, so all state is
 * shared.
 */
class UserGroupTestManager private constructor() {
    /**
     * Each group field stays null until its setter runs or its getter loads it from AppPrefs.
     */
    private var channelGroup: String? = null
    private var userGroup: String? = null
    /**
     * Only setEnable changes this flag. isTestEnabled and isEnable both return it, but
     * isGroupTestOpen ignores it.
     */
    private var enable: Boolean = true

    private var typeGroup: String? = null

    private var deviceGroup: String? = null

    private var cohortGroup: String? = null

    private var sessionGroup: String? = null

    private var limitGroup: String? = null
    /**
     * Stays null until matchesLimitTag finds a matching pair, so limit falls back to 30 until
     * then.
     */
    private var limitNum: Int? = null

    // cached result of matchesLimitTag
    private var limitMatched: Boolean? = null

    private var experimentGroup: String? = null

    private var regionGroup: String? = null

    private var abTestGroup: String? = null


    /**
     * Passing null clears only the in-memory value. The stored value stays, so the next
     * getUserGroup call loads it again.
     */
    fun setUserGroup(id: String?) {
        userGroup = id
        if (id != null) {
            AppPrefs.saveUserGroup(id)
        }
    }

    fun getUserGroup(): String? {
        // If AppPrefs also yields null, the field stays null and every later call reads AppPrefs
        // again. The other getters work the same way.
        if (userGroup == null) {
            userGroup = AppPrefs.getStoredUserGroup()
        }
        return userGroup
    }

    fun setDeviceGroup(id: String?) {
        deviceGroup = id
        if (id != null) {
            AppPrefs.saveDeviceGroup(id)
        }
    }

    fun getDeviceGroup(): String? {
        if (deviceGroup == null) {
            deviceGroup = AppPrefs.getStoredDeviceGroup()
        }
        return deviceGroup
    }

    fun setRegionGroup(id: String?) {
        regionGroup = id
        if (id != null) {
            AppPrefs.saveRegionGroup(id)
        }
    }

    fun getRegionGroup(): String? {
        if (regionGroup == null) {
            regionGroup = AppPrefs.getStoredRegionGroup()
        }
        return regionGroup
    }

    fun matchesRegionGroup(): Boolean {
        return matchesTagList(getRegionGroup())
    }

    fun matchesTagList(ab: String?): Boolean {
        if (ab == null || TextUtils.isEmpty(ab)) {
            return false
        }
        // The check digit is compared as text against each piece.
        val checkId = CheckCodeUtil.fetchCheckDigit().toString()
        try {
            // Trailing empty pieces are dropped. For example, if the pieces are "3" and "7" and
            // the check digit is 7, the result is true. Matching is exact, so "17" would not match
            // 7.
            return Regex(StringDecoder.decode(byteArrayOf(), byteArrayOf())).split(ab)
                .dropLastWhile { it.isEmpty() }
                .any { it == checkId }
        } catch (e: Exception) {
            // Any failure, including a bad pattern, counts as no match.
            return false
        }
    }

    fun matchesAnyGroup(): Boolean {
        // Short-circuits in this order, so later groups are not loaded from AppPrefs once an
        // earlier one matches.
        return matchesAbTestGroup() || matchesCohortGroup() || matchesUserGroup() || matchesDeviceGroup()
    }

    fun matchesUserGroup(): Boolean {
        return matchesTagList(getUserGroup())
    }

    fun matchesDeviceGroup(): Boolean {
        return matchesTagList(getDeviceGroup())
    }

    fun setTypeGroup(id: String?) {
        typeGroup = id
        if (id != null) {
            AppPrefs.saveTypeGroup(id)
        }
    }

    fun getTypeGroup(): String? {
        if (typeGroup == null) {
            typeGroup = AppPrefs.getStoredTypeGroup()
        }
        return typeGroup
    }

    fun setCohortGroup(id: String?) {
        cohortGroup = id
        if (id != null) {
            AppPrefs.saveCohortGroup(id)
        }
    }

    fun getCohortGroup(): String? {
        if (cohortGroup == null) {
            cohortGroup = AppPrefs.getStoredCohortGroup()
        }
        return cohortGroup
    }

    fun matchesCohortGroup(): Boolean {
        return matchesTagList(getCohortGroup())
    }


    fun setExperimentGroup(id: String?) {
        experimentGroup = id
        if (id != null) {
            AppPrefs.saveExperimentGroup(id)
        }
    }

    fun getExperimentGroup(): String? {
        if (experimentGroup == null) {
            experimentGroup = AppPrefs.getStoredExperimentGroup()
        }
        return experimentGroup
    }

    fun matchesExperimentGroup(): Boolean {
        return matchesTagList(getExperimentGroup())
    }

    fun setSessionGroup(id: String?) {
        sessionGroup = id
        if (id != null) {
            AppPrefs.saveSessionGroup(id)
        }
    }

    fun getSessionGroup(): String? {
        if (sessionGroup == null) {
            sessionGroup = AppPrefs.getStoredSessionGroup()
        }
        return sessionGroup
    }

    fun matchesSessionGroup(): Boolean {
        return matchesTagList(getSessionGroup())
    }

    fun setChannelGroup(id: String?) {
        channelGroup = id
        if (id != null) {
            AppPrefs.saveChannelGroup(id)
        }
    }

    fun getChannelGroup(): String? {
        if (channelGroup == null) {
            channelGroup = AppPrefs.getStoredChannelGroup()
        }
        return channelGroup
    }

    fun matchesChannelGroup(): Boolean {
        return matchesTagList(getChannelGroup())
    }

    fun setLimitGroup(id: String?) {
        limitGroup = id
        if (id != null) {
            AppPrefs.saveLimitGroup(id)
        }
    }

    fun getLimitGroup(): String? {
        if (limitGroup == null) {
            limitGroup = AppPrefs.getStoredLimitGroup()
        }
        return limitGroup
    }

    fun setAbTestGroup(id: String?) {
        abTestGroup = id
        if (id != null) {
            AppPrefs.saveAbTestGroup(id)
        }
    }

    fun getAbTestGroup(): String? {
        if (abTestGroup == null) {
            abTestGroup = AppPrefs.getStoredAbTestGroup()
        }
        return abTestGroup
    }

    fun matchesAbTestGroup(): Boolean {
        return matchesTagList(getAbTestGroup())
    }


    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun isTestEnabled(): Boolean {
        return enable
    }

    fun isEnable(): Boolean {
        return enable
    }

    fun isGroupTestOpen(): Boolean {
        // Always true, whatever enable holds.
        return true
    }

    val limit: Int
        get() = limitNum ?: 30

    fun matchesLimitTag(): Boolean {
        val cached = limitMatched
        // After the first call the answer is fixed for the life of the process.
        if (cached != null) return cached
        if (getLimitGroup() == null) {
            limitMatched = false
            return false
        }

        val group = getLimitGroup()
        if (group != null) {
            if (group.isEmpty()) {
                limitMatched = false
                return false
            }
            val checkId = CheckCodeUtil.fetchCheckDigit().toString()
            // Each entry is split again into parts. An entry matches when it has at least two
            // parts, its first part equals the check digit, and its second part parses as an Int.
            val list = group.split(*arrayOf<String>())

            for (it in list) {
                val item = it.split(*arrayOf<String>())
                if (item.size > 1 && checkId == item[0]) {
                    // For example, with check digit 4, the parts "4" and "50" set limitNum to 50.
                    // A non-numeric second part leaves limitMatched true only briefly, because the
                    // loop continues and the final false resets it if nothing later matches.
                    try {
                        limitMatched = true
                        limitNum = item[1].toInt()
                        return true
                    } catch (e: Exception) {
                    }
                }
            }
        }
        limitMatched = false
        return false
    }

    // The purchase page's tests read the groups that the config sets and nothing else reads.
    fun isRetainTestGroup(): Boolean = matchesExperimentGroup()

    /**
     * The customer dialog test matches against the type group's tags.
     */
    fun isCustomerDialogTestGroup(): Boolean = matchesTagList(getTypeGroup())

    /**
     * Reward membership is the channel group's tag match.
     */
    fun matchesRewardGroup(): Boolean = matchesChannelGroup()

    companion object {
        // Java callers see a static-style instance() getter next to getInstance(). Both return the
        // same lazily built object.
        @get:JvmName("instance")
        val instance: UserGroupTestManager by lazy {
            UserGroupTestManager()
        }

        fun getInstance(): UserGroupTestManager = instance
    }

}
