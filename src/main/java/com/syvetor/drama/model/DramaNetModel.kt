package com.syvetor.drama.model

import android.text.TextUtils
import com.android.volley.Response
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.account.AccountInfo
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.net.BaseNetModel
import com.syvetor.basis.net.EncryptedRequest
import com.syvetor.basis.net.PlainRequest
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.ResponseParser
import com.syvetor.vipgift.StringDecoder
import org.json.JSONArray
import org.json.JSONObject

class DramaNetModel : BaseNetModel(AppContext.getContext()) {

    companion object {
        private val dramaNetModel by lazy { DramaNetModel() }

        fun getInstance(): DramaNetModel = dramaNetModel
    }

    override fun getBaseUrl(): String = StringDecoder.decode(
        byteArrayOf(0x1b, 0x19, 0x24, 0x1c, 0x30, 0x56, 0x11, 0x17, 0x11, 0x17, 0x00, 0x04, 0x1d, 0x45, 0x1d, 0x1b, 0x1d, 0x45, 0x04, 0x1a, 0x07, 0x1f, 0x00, 0x14, 0x1f, 0x1d, 0x00, 0x45, 0x0c, 0x0d, 0x00, 0x16, 0x1b, 0x07, 0x45, 0x08, 0x1c, 0x45, 0x0e, 0x00, 0x01, 0x0a, 0x1b, 0x0b, 0x1c, 0x00),
        byteArrayOf(0x70, 0x75, 0x70, 0x71, 0x44, 0x32, 0x66, 0x76, 0x7d, 0x77, 0x7d, 0x71, 0x6d, 0x22, 0x6d, 0x76, 0x6d, 0x22, 0x74, 0x72, 0x64, 0x70, 0x6d, 0x75, 0x61, 0x70, 0x6d, 0x7c, 0x64, 0x31, 0x7c, 0x64, 0x7b, 0x65, 0x60, 0x6c, 0x76, 0x6a, 0x66, 0x6d)
    )

    fun requestConfig(listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(
            host,
            StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)),
            StringDecoder.decode(byteArrayOf(0x5b, 0x36, 0x03, 0x31), byteArrayOf(0x2f, 0x47, 0x66, 0x40)),
            AppDebugUtils.isDebug()
        )
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        body.put(StringDecoder.decode(byteArrayOf(0x10, 0x1e, 0x14, 0x1b, 0x0b, 0x1a), byteArrayOf(0x6c, 0x4f, 0x66, 0x71, 0x62, 0x7d)), 7)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun requestFeed(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), getPath(), AppDebugUtils.isDebug())
        val z = JSONObject()
        z.put(StringDecoder.decode(byteArrayOf(0x02, 0x13, 0x0e), byteArrayOf(0x62, 0x55, 0x54, 0x03)), 2)
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(
                byteArrayOf(0x10, 0x0f, 0x06, 0x1b, 0x06, 0x03, 0x15, 0x06),
                byteArrayOf(0x79, 0x52, 0x51, 0x72, 0x46, 0x62, 0x4d, 0x6a)
            ),
            encryptParams(z.toString(), timestamp)
        )
        body.put(StringDecoder.decode(byteArrayOf(0x1c, 0x1d, 0x0f, 0x04, 0x0d, 0x00), byteArrayOf(0x71, 0x6c, 0x4e, 0x6d, 0x43, 0x6a)), timestamp)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun requestHome(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), getPath(), AppDebugUtils.isDebug())
        val z = JSONObject()
        z.put(StringDecoder.decode(byteArrayOf(0x02, 0x13, 0x0e), byteArrayOf(0x62, 0x55, 0x54, 0x03)), 1)
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(
                byteArrayOf(0x10, 0x0f, 0x06, 0x1b, 0x06, 0x03, 0x15, 0x06),
                byteArrayOf(0x79, 0x52, 0x51, 0x72, 0x46, 0x62, 0x4d, 0x6a)
            ),
            encryptParams(z.toString(), timestamp)
        )
        body.put(StringDecoder.decode(byteArrayOf(0x1c, 0x1d, 0x0f, 0x04, 0x0d, 0x00), byteArrayOf(0x71, 0x6c, 0x4e, 0x6d, 0x43, 0x6a)), timestamp)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun requestWithLocation(
        areaMode: Boolean,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(
            host,
            StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)),
            getPath(),
            AppDebugUtils.isDebug()
        )
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        var latitude = 0.0
        try {
            val lat = AppConfig.getInstance().getBalance()
            latitude = lat.toDouble()
        } catch (_: Exception) {
        }
        if (latitude > 0) {
            body.put(StringDecoder.decode(byteArrayOf(0x02, 0x0d, 0x19, 0x08, 0x11, 0x06, 0x13), byteArrayOf(0x42, 0x63, 0x79, 0x61, 0x74, 0x62, 0x71)), latitude)
        }
        body.put(StringDecoder.decode(byteArrayOf(0x02, 0x1f, 0x08, 0x1c, 0x1d, 0x13), byteArrayOf(0x62, 0x41, 0x61, 0x6f, 0x48, 0x75)), if (areaMode) 1 else 0)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun submitRecord(
        id: Long,
        type: Int,
        limit: Int,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), getPath(), AppDebugUtils.isDebug())
        val obj = JSONObject()
        obj.put(StringDecoder.decode(byteArrayOf(0x00, 0x1a, 0x14, 0x1c), byteArrayOf(0x67, 0x4a, 0x57, 0x61)), id)
        obj.put(StringDecoder.decode(byteArrayOf(0x01, 0x1b), byteArrayOf(0x63, 0x4b)), type)
        obj.put(StringDecoder.decode(byteArrayOf(0x40, 0x07, 0x0a), byteArrayOf(0x0f, 0x54, 0x5c, 0x6f, 0x30)), limit)
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(
                byteArrayOf(0x10, 0x0f, 0x06, 0x1b, 0x06, 0x03, 0x15, 0x06),
                byteArrayOf(0x79, 0x52, 0x51, 0x72, 0x46, 0x62, 0x4d, 0x6a)
            ),
            encryptParams(obj.toString(), timestamp)
        )
        body.put(StringDecoder.decode(byteArrayOf(0x1c, 0x1d, 0x0f, 0x04, 0x0d, 0x00), byteArrayOf(0x71, 0x6c, 0x4e, 0x6d, 0x43, 0x6a)), timestamp)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun submitEvent(
        id: Long,
        position: Int,
        type: Int,
        name: String,
        device: String,
        duration: Int,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), getPath(), AppDebugUtils.isDebug())
        val z = JSONObject()
        z.put(StringDecoder.decode(byteArrayOf(0x00, 0x1a, 0x14, 0x1c), byteArrayOf(0x67, 0x4a, 0x57, 0x61)), id)
        z.put(StringDecoder.decode(byteArrayOf(0x01, 0x1b), byteArrayOf(0x63, 0x4b)), position)
        z.put(StringDecoder.decode(byteArrayOf(0x40, 0x07, 0x0a), byteArrayOf(0x0f, 0x54, 0x5c, 0x6f, 0x30)), type)
        z.put(StringDecoder.decode(byteArrayOf(0x0a, 0x14, 0x1b, 0x1c), byteArrayOf(0x63, 0x4c, 0x65, 0x73)), name)
        z.put(StringDecoder.decode(byteArrayOf(0x02, 0x1f, 0x16, 0x09, 0x06, 0x09), byteArrayOf(0x62, 0x41, 0x77, 0x59, 0x74, 0x54)), device)
        z.put(StringDecoder.decode(byteArrayOf(0x05, 0x09, 0x14, 0x1b, 0x1f, 0x03, 0x15), byteArrayOf(0x01, 0x64, 0x5f, 0x7a, 0x40, 0x64, 0x67)), duration)
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(
                byteArrayOf(0x10, 0x0f, 0x06, 0x1b, 0x06, 0x03, 0x15, 0x06),
                byteArrayOf(0x79, 0x52, 0x51, 0x72, 0x46, 0x62, 0x4d, 0x6a)
            ),
            encryptParams(z.toString(), timestamp)
        )
        body.put(StringDecoder.decode(byteArrayOf(0x1c, 0x1d, 0x0f, 0x04, 0x0d, 0x00), byteArrayOf(0x71, 0x6c, 0x4e, 0x6d, 0x43, 0x6a)), timestamp)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    fun submitStat(
        type: Int,
        total: Int,
        value: Int,
        detail: String?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(
            host,
            StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)),
            StringDecoder.decode(byteArrayOf(0x57, 0x3f, 0x08, 0x3e, 0x17, 0x2a, 0x57, 0x34, 0x0c, 0x39, 0x16, 0x23, 0x11, 0x37, 0x17, 0x38, 0x1c), byteArrayOf(0x2c, 0x5c, 0x45, 0x4a, 0x7c, 0x43, 0x74, 0x60)),
            AppDebugUtils.isDebug()
        )
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        body.put(
            StringDecoder.decode(
                byteArrayOf(0x01, 0x1b, 0x0b, 0x17, 0x1a, 0x05, 0x0d, 0x1d, 0x31, 0x13, 0x18, 0x00, 0x08),
                byteArrayOf(0x63, 0x4b, 0x67, 0x78, 0x6c, 0x67, 0x68, 0x7b, 0x50, 0x77, 0x7c, 0x6f, 0x7a)
            ),
            type
        )
        body.put(StringDecoder.decode(byteArrayOf(0x1a, 0x14, 0x1f, 0x1c), byteArrayOf(0x44, 0x4b, 0x4c, 0x61)), total)
        body.put(StringDecoder.decode(byteArrayOf(0x40, 0x07, 0x0a), byteArrayOf(0x0f, 0x54, 0x5c, 0x6f, 0x30)), value)
        body.put(StringDecoder.decode(byteArrayOf(0x1c, 0x05, 0x0b, 0x02, 0x03), byteArrayOf(0x76, 0x79, 0x6b, 0x67, 0x68)), System.currentTimeMillis())
        if (!TextUtils.isEmpty(detail)) {
            body.put(StringDecoder.decode(byteArrayOf(0x1a, 0x1f, 0x13, 0x0a, 0x00, 0x13), byteArrayOf(0x44, 0x40, 0x74, 0x6f, 0x6d, 0x7f)), detail)
        }
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(
            url,
            signed,
            listener,
            errorListener
        )
    }

    fun requestByJsonArray(
        params: JSONArray,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), StringDecoder.decode(byteArrayOf(0x5b, 0x36, 0x03, 0x31), byteArrayOf(0x2f, 0x47, 0x66, 0x40)), AppDebugUtils.isDebug())
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        body.put(StringDecoder.decode(byteArrayOf(0x47, 0x02, 0x13, 0x10, 0x49), byteArrayOf(0x24, 0x78, 0x7b, 0x62, 0x1b)), params)
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        EncryptedRequest.request(url, signed, listener, errorListener)
    }

    fun requestByIds(
        ids: List<String>,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val host = ApiSigner.resolveHost(AppDebugUtils.isDebug())
        val url = ApiSigner.buildUrl(host, StringDecoder.decode(byteArrayOf(0x52, 0x18, 0x35, 0x0c, 0x31, 0x37, 0x61, 0x1d, 0x11, 0x04, 0x72, 0x10, 0x15, 0x17, 0x12), byteArrayOf(0x1d, 0x6f, 0x50, 0x68, 0x5a, 0x42, 0x15, 0x6d, 0x66, 0x7d, 0x0a, 0x7d, 0x60, 0x6c, 0x64)), getPath(), AppDebugUtils.isDebug())
        val body = ApiSigner.buildBody(PREF_KEY_TWO)
        body.put(StringDecoder.decode(byteArrayOf(0x47, 0x02, 0x10, 0x0d, 0x42), byteArrayOf(0x24, 0x78, 0x78, 0x70, 0x22)), JSONArray(ids))
        val signed = ApiSigner.signBody(body, AppDebugUtils.isDebug())
        sendRequest(url, signed, listener, errorListener)
    }

    // Encrypts the payload with the user's token; empty when there is no payload, no token or encryption fails.
    private fun encryptParams(data: String, timestamp: Long): String {
        var result = ""
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        val userInfo: AccountInfo = ComponentManager.getProvider().getAccountService().getUserInfo()
        if (!TextUtils.isEmpty(userInfo.token)) {
            try {
                result = ResponseParser.encrypt(data, userInfo.token, timestamp.toString())
            } catch (_: Exception) {
            }
        }
        return result
    }

    private fun sendRequest(url: String, body: JSONObject, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        if (url.contains(StringDecoder.decode(byteArrayOf(0x32, 0x38, 0x0f, 0x22, 0x33, 0x07, 0x09, 0x1d, 0x20, 0x2e), byteArrayOf(0x52, 0x48, 0x66, 0x50, 0x55, 0x66, 0x64, 0x75, 0x11, 0x40)))) {
            EncryptedRequest.request(url, body, listener, errorListener)
        } else {
            PlainRequest.request(url, body, listener, errorListener)
        }
    }
}
