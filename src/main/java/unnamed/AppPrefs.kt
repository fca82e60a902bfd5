/*
 * Keeps the app's small persistent values in MMKV stores fetched by name from MmkvHolder. Strings
 * and flags go in an app-level store; counters, open statistics, expiry and date marks go in a
 * user-level store; per-drama episode times go in a third store. Accessors fetch their store
 * afresh on each call. With the store missing, writes do nothing and reads fall back to a default
 * such as null, 0, an empty list or the current time. Structured records are stored as fastjson
 * text and rebuilt on read, and any parse failure counts as no record.
 */
package unnamed

import android.text.TextUtils
import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import com.syvetor.basis.utils.date.DateFormatter
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import java.util.Date

object AppPrefs {

    /**
     * Store names and keys are resolved once, when the object is first used. The three store names
     * pick MMKV instances and the rest are entry keys within them, so changing any of them leaves
     * values already written unreachable.
     */
    private val userStoreName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val userRecordKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val userJsonKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val appStoreName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val deviceIdKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val sessionKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val accountKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val appIdKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val secretKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val lastOpenKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val dramaStoreName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val countKeyPrefix = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val episodeListKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val todayDateKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val expireKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val lastValueKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val tokenKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val stringGKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val stringHKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val recordKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val authCodeKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val firstRunKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val signatureKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Writes under appIdKey despite the token name. getStoredToken reads the same entry, while
     * saveStoredToken2 uses the separate tokenKey.
     */
    fun saveStoredToken(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(appIdKey, value)
    }

    fun getStoredToken(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(appIdKey, null)

    /**
     * Stores the signature ApiSigner computes for the current app context, the baseline that
     * isSignatureChanged compares against.
     */
    fun saveSignature() {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(signatureKey, ApiSigner.getSign(AppContext.getContext()))
    }

    /**
     * Reports a change when the app store is unavailable, or when the stored text does not contain
     * the freshly computed signature. It tests containment rather than equality, so extra text
     * around the stored signature still counts as unchanged.
     */
    fun isSignatureChanged(): Boolean {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return true
        val signature = ApiSigner.getSign(AppContext.getContext())
        val signature2 = kv.decodeString(signatureKey, "")
        return !signature2.contains(signature)
    }

    fun saveStoredToken2(value: String){
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(tokenKey, value)
    }

    fun getStoredToken2(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(tokenKey, null)

    fun saveStoredSessionId(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(stringHKey, value)
    }

    fun getStoredSessionId(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(stringHKey, null)

    fun saveStoredAccount(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(secretKey, value)
    }

    fun getStoredAccount(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(secretKey, null)

    fun saveAccountValue(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(accountKey, value)
    }

    fun getAccountValue(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(accountKey, null)

    /**
     * Writes the authCodeKey entry that getStoredStringL reads back.
     */
    fun saveAccount(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(authCodeKey, value)
    }

    fun getStoredStringL(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(authCodeKey, null)

    fun saveDeviceId(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(deviceIdKey, value)
    }

    fun getStoredDeviceId(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(deviceIdKey, null)

    /**
     * Writes the stringGKey entry, which getStoredStringF reads back, not getStoredStringL.
     */
    fun saveStoredStringL(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(stringGKey, value)
    }

    fun getStoredStringF(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(stringGKey, null)

    /**
     * The value goes under recordKey and is read back by getStoredStringN.
     */
    fun saveSecret(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(recordKey, value)
    }

    fun getStoredStringN(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(recordKey, null)

    /**
     * An empty entry and malformed text both yield null, and recordOpen then starts over from a
     * new OpenStatsRecord.
     */
    fun readOpenStats(): OpenStatsRecord? {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return null
        return try {
            val raw = kv.decodeString(userRecordKey, "")
            if (!TextUtils.isEmpty(raw)) {
                JSON.parseObject(raw, OpenStatsRecord::class.java)
            } else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * After removal readOpenStats returns null, so the next recordOpen builds both counters from a
     * new record.
     */
    fun clearOpenStatsRecord() {
        MmkvHolder.getInstance().getMmkv(userStoreName)?.remove(userRecordKey)
    }

    private fun readDailyRecord(): DailyOpenRecord? {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return null
        return try {
            val raw = kv.decodeString(userJsonKey, "")
            if (!TextUtils.isEmpty(raw)) {
                JSON.parseObject(raw, DailyOpenRecord::class.java)
            } else null
        } catch (_: Exception) {
            null
        }
    }

    private fun saveOpenStats(data: OpenStatsRecord) {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        kv.encode(userRecordKey, JSON.toJSONString(data))
    }

    private fun saveDailyRecord(data: DailyOpenRecord) {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        kv.encode(userJsonKey, JSON.toJSONString(data))
    }

    /**
     * Reads the daily record under userJsonKey, which only recordDailyOpen updates. recordOpen
     * keeps a separate record and never changes this count.
     */
    fun getOpenCount(): Int {
        return readDailyRecord()?.dailyCount ?: 0
    }

    /**
     * Same-day opens raise openCount, judged by DateUtils.isToday in the device's local time. The
     * first open on a later day resets it to 1, while totalCount grows every call. For example, a
     * record last opened yesterday with openCount 5 and totalCount 20 becomes 1 and 21, stamped
     * with the current time.
     */
    fun recordOpen() {
        val record = readOpenStats() ?: OpenStatsRecord()
        val dailyCount = record.openCount
        val totalCount = record.totalCount
        if (DateUtils.isToday(record.lastOpenTime)) {
            record.openCount = dailyCount + 1
        } else {
            record.openCount = 1
        }
        record.totalCount = totalCount + 1
        record.lastOpenTime = System.currentTimeMillis()
        saveOpenStats(record)
    }

    /**
     * Mirrors recordOpen on the DailyOpenRecord whose dailyCount getOpenCount returns. Two calls
     * today after a record from an earlier day leave dailyCount at 2.
     */
    fun recordDailyOpen() {
        val statsRecord = readDailyRecord() ?: DailyOpenRecord()
        val dailyCount = statsRecord.dailyCount
        val totalCount = statsRecord.totalCount
        if (DateUtils.isToday(statsRecord.lastOpenTime)) {
            statsRecord.dailyCount = dailyCount + 1
        } else {
            statsRecord.dailyCount = 1
        }
        statsRecord.totalCount = totalCount + 1
        statsRecord.lastOpenTime = System.currentTimeMillis()
        saveDailyRecord(statsRecord)
    }

    /**
     * Each key gets its own long counter in the user store, saved under countKeyPrefix plus the
     * key. A key never incremented reads as 0.
     */
    fun getCountForKey(key: String): Long {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return 0
        return kv.decodeLong(countKeyPrefix + key, 0L)
    }

    /**
     * Reads the current value through getCountForKey and writes it back plus one, so 3 becomes 4.
     */
    fun incrementCountForKey(key: String) {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        val count = getCountForKey(key)
        kv.encode(countKeyPrefix + key, count + 1)
    }

    fun saveSessionId(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(sessionKey, value)
    }

    fun getStoredSessionValue(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(sessionKey, null)

    /**
     * With no saved value, or no store, the current time is returned, so a first caller sees no
     * time elapsed since the last open.
     */
    fun getLastOpenTime(): Long {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return System.currentTimeMillis()
        return kv.decodeLong(lastOpenKey, System.currentTimeMillis())
    }

    fun saveLastOpenTime(value: Long) {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        kv.encode(lastOpenKey, value)
    }

    /**
     * The list is kept as a JSON array of strings. An empty entry or unparsable text gives an
     * empty list instead of an error.
     */
    fun getEpisodeList(): List<String> {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return emptyList()
        return try {
            val raw = kv.decodeString(episodeListKey, "")
            if (!TextUtils.isEmpty(raw)) {
                JSON.parseArray(raw, String::class.java)
            } else emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveEpisodeList(list: List<String>) {
        val appInfo = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        appInfo.encode(episodeListKey, JSON.toJSONString(list))
    }

    /**
     * Stores the current episode, a comma and the time under the drama id, so episode 7 at time
     * 1500 is saved as "7,1500". Each drama keeps one entry that later saves overwrite, and
     * nothing is written when the record or its gzdpDrama is null.
     */
    fun saveDramaCachedTime(record: DramaRecord?, time: Long) {
        val kv = MmkvHolder.getInstance().getMmkv(dramaStoreName) ?: return
        record?.let {
            it.gzdpDrama?.let { drama ->
                kv.encode(drama.dramaId.toString(), "${drama.currentEpisode}," + time)
            }
        }
    }

    // The stored time only counts when it was saved for the drama's current episode.
    fun getDramaCachedTime(record: DramaRecord?): Long {
        val appInfo = MmkvHolder.getInstance().getMmkv(dramaStoreName) ?: return 0
        var cacheTime = 0L
        record?.let {
            it.gzdpDrama?.let { drama ->
                val times = appInfo.decodeString(drama.dramaId.toString(), "")
                if (!TextUtils.isEmpty(times)) {
                    times?.let { str ->
                        val splits = str.split(*arrayOf<String>(), ignoreCase = true)
                        // The result stays 0 when the first field is not the drama's current
                        // episode. The try also keeps 0 when a second field is missing or is not a
                        // number, since both the index and the parse are inside it.
                        if (splits[0] == drama.currentEpisode.toString()) {
                            try {
                                cacheTime = splits[1].toLong()
                            } catch (_: Exception) { }
                        }
                    }
                }
            }
        }
        return cacheTime
    }

    /**
     * Defaults to true until saveFirstRunFlag stores otherwise. It yields null rather than a
     * default when the app store is unavailable.
     */
    fun isFirstRun(): Boolean? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeBool(firstRunKey, true)

    fun saveFirstRunFlag(flag: Boolean) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(firstRunKey, flag)
    }

    /**
     * A stored 0 or an unavailable store counts as unset. In that case a deadline one hour ahead
     * (60 * 60 * 1000 = 3,600,000 ms) is saved and returned. When the store is present, later
     * calls return that saved deadline.
     */
    fun getExpireTime(): Long {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName)
        var expireTime = kv?.decodeLong(expireKey, 0L) ?: 0
        if (expireTime == 0L) {
            extendExpireOneHour()
            expireTime = System.currentTimeMillis() + 60 * 60 * 1000
        }
        return expireTime
    }
    /**
     * Replaces any stored deadline with one counted from now, not from the old deadline.
     */
    fun extendExpireOneHour() {
        saveExpireTime(System.currentTimeMillis() + 60 * 60 * 1000)
    }

    fun saveExpireTime(expireTime: Long) {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        kv.encode(expireKey, expireTime)
    }

    fun saveLastValue(value: String) {
        val kv = MmkvHolder.getInstance().getMmkv(appStoreName) ?: return
        kv.encode(lastValueKey, value)
    }

    fun getLastValue(): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString(lastValueKey, null)

    /**
     * Saves today's date as DateStyle.YYYY_MM_DD text, the form isSavedDateToday compares against.
     */
    fun saveTodayDate() {
        val kv = MmkvHolder.getInstance().getMmkv(userStoreName) ?: return
        kv.encode(todayDateKey, DateFormatter.format(Date(), DateStyle.YYYY_MM_DD))
    }

    fun getTodayDate():String? = MmkvHolder.getInstance().getMmkv(userStoreName)?.decodeString(todayDateKey, null)

    /**
     * Compares formatted date strings, so the answer turns false once the formatted date moves on.
     * With nothing saved, the null never equals today's text and the result is false.
     */
    fun isSavedDateToday(): Boolean {
        val savedDate = getTodayDate()
        return DateFormatter.format(Date(), DateStyle.YYYY_MM_DD) == savedDate
    }

    // The user-group test's groups (UserGroupTestManager), one value each in the app store.
    private fun saveGroup(name: String, value: String) {
        // Each group is kept under "group_" plus its name, so saveUserGroup writes "group_user".
        // These keys are literal, unlike the decoded keys above.
        MmkvHolder.getInstance().getMmkv(appStoreName)?.encode("group_$name", value)
    }

    private fun storedGroup(name: String): String? = MmkvHolder.getInstance().getMmkv(appStoreName)?.decodeString("group_$name", null)

    fun saveUserGroup(value: String) = saveGroup("user", value)
    fun getStoredUserGroup(): String? = storedGroup("user")
    fun saveDeviceGroup(value: String) = saveGroup("device", value)
    fun getStoredDeviceGroup(): String? = storedGroup("device")
    fun saveRegionGroup(value: String) = saveGroup("region", value)
    fun getStoredRegionGroup(): String? = storedGroup("region")
    fun saveTypeGroup(value: String) = saveGroup("type", value)
    fun getStoredTypeGroup(): String? = storedGroup("type")
    fun saveCohortGroup(value: String) = saveGroup("cohort", value)
    fun getStoredCohortGroup(): String? = storedGroup("cohort")
    fun saveExperimentGroup(value: String) = saveGroup("experiment", value)
    fun getStoredExperimentGroup(): String? = storedGroup("experiment")
    fun saveSessionGroup(value: String) = saveGroup("session", value)
    fun getStoredSessionGroup(): String? = storedGroup("session")
    fun saveChannelGroup(value: String) = saveGroup("channel", value)
    fun getStoredChannelGroup(): String? = storedGroup("channel")
    fun saveLimitGroup(value: String) = saveGroup("limit", value)
    fun getStoredLimitGroup(): String? = storedGroup("limit")
    fun saveAbTestGroup(value: String) = saveGroup("abtest", value)
    fun getStoredAbTestGroup(): String? = storedGroup("abtest")

    // The purchase page marks the span of its creation (a trace section).
    fun onPageCreateStart() = android.os.Trace.beginSection("onPageCreate")

    /**
     * Trace.endSection closes the most recent section begun on the calling thread, so this must
     * run on the same thread after onPageCreateStart.
     */
    fun onPageCreateEnd() = android.os.Trace.endSection()
}
