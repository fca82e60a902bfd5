package com.syvetor.drama.innerbuy

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import com.alibaba.android.arouter.exception.HandlerException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Membership purchase, page A: the page asks the index for its goods and lists them, then stops where the
// customer-service dialog attaches its hidden web route (ARouter.build("") at DramaCustomer1Dialog.kt:213).
// Laying out a goods row stops next: its price colours are hidden (Color.parseColor("") at DramaInnerBuyFragment.kt:732).
// Paying goes to the billing stand-in, which answers unpaid: the page says so.
@RunWith(RobolectricTestRunner::class)
class DramaInnerBuyFragmentTest {
    private fun goods(id: String, name: String) = UserDataResponse.MemberInfo.MemberGoods().apply {
        commodityId = id; commodityName = name; unitPrice = "9.9"; payTypes = listOf(UserDataResponse.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY)
    }

    // The index reply can't be read (FileUtils2's hidden charset), so the goods stand where a read index puts them.
    private fun indexWithGoods(vararg list: UserDataResponse.MemberInfo.MemberGoods) {
        val center = DataCenter.getInstance()
        DataCenter::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(center, UserDataResponse.ConfigInfo())
        DataCenter::class.java.getDeclaredField("memberInfo").apply { isAccessible = true }
            .set(center, UserDataResponse.MemberInfo().apply { memberGoodsConfigs = list.toList() })
    }

    @Test
    fun thePageListsItsGoodsAndTheBillingAnswersUnpaid() {
        IndexServer().use {
            indexWithGoods(goods("c1", "month"), goods("c2", "year"))
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = DramaInnerBuyFragment().apply { arguments = Bundle() } // ARouter hands it its extras
            val stop = assertThrows(HandlerException::class.java) {
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            }
            assertNotNull(stop.stackTrace.firstOrNull { it.className == DramaCustomer1Dialog::class.java.name && it.lineNumber == 213 })
            val list = page.requireView().findViewById<RecyclerView>(R.id.goods_recycler_view)
            assertEquals(2, list!!.adapter!!.itemCount)
            val rowStop = assertThrows(StringIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
            assertNotNull(rowStop.stackTrace.firstOrNull { it.className.startsWith(DramaInnerBuyFragment::class.java.name) && it.lineNumber == 732 })

            page.presenter.startPayment(activity, "c1", 2)
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(ShadowToast.getLatestToast())
        }
    }
}
