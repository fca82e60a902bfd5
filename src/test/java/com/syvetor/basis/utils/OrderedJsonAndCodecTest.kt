package com.syvetor.basis.utils

import android.util.Base64
import com.syvetor.basis.utils.orderjson.OrderedJsonObject
import org.json.JSONException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Base64Codec

// The ordered JSON writes and reads its keys in insertion order; Base64Codec's bytes come back through its scramble and
// Base64 (its string forms need a charset whose name is hidden, so they answer null).
@RunWith(RobolectricTestRunner::class)
class OrderedJsonAndCodecTest {

    @Test
    fun orderedJsonKeepsInsertionOrderWrittenAndRead() {
        val json = OrderedJsonObject().put("z", 1).put("a", true).put("m", 2.5)
        json.putOpt("nested", OrderedJsonObject("{\"y\": \"v\\n\", \"b\": [1, {\"k\": 2}]}"))
        val text = "{\"z\":1,\"a\":true,\"m\":2.5,\"nested\":{\"y\":\"v\\n\",\"b\":[1,{\"k\":2}]}}"
        assertEquals(text, json.toString())
        assertEquals(listOf("z", "a", "m", "nested"), OrderedJsonObject(text).keys().toList())
        assertEquals("v\n", json.getJSONObject("nested").getString("y"))
    }

    @Test(expected = JSONException::class)
    fun orderedJsonRefusesAValueOfTheWrongType() {
        OrderedJsonObject("{\"n\": \"x\"}").getInt("n")
    }

    @Test
    fun base64CodecBytesRoundTrip() {
        val bytes = byteArrayOf(0, 1, 127, -128, -1)
        val scrambled = Base64Codec.applyCipher(bytes)
        assertFalse(bytes.contentEquals(scrambled))
        assertArrayEquals(bytes, Base64Codec.reverseCipher(Base64.decode(Base64.encodeToString(scrambled, 0), 0)))
        assertNull(Base64Codec.encode("abc"))
    }
}
