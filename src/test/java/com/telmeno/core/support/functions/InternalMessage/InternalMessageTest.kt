/*
 * Runs IInternalMessageService, as ServiceLocator hands it out, against a local IndexServer. A
 * true flag from the server is kept: a second ask with a failing reply still answers true and
 * sends no request. After launchInternalMessage, the next ask goes to the server again and answers
 * false.
 */
package com.telmeno.core.support.functions.InternalMessage

import com.syvetor.basis.net.IndexServer
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import com.telmeno.core.base.services.IInternalMessageService
import com.telmeno.core.base.services.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The internal-message service that the program registers asks the server whether a new message waits. */
@RunWith(RobolectricTestRunner::class)
class InternalMessageTest {

    @Test
    fun theServersFlagHoldsForTheDayUntilTheMessagesAreOpened() = IndexServer().use { server ->
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().build())
        val service = ServiceLocator.getService(IInternalMessageService::class.java)
        // Hidden keys read "": the answer's data is {"": flag}; {"": 7} is a failure code.
        server.reply = "{\"\":{\"\":true}}"
        assertEquals(true, ask(service))
        server.reply = "{\"\":7}"
        assertEquals(true, ask(service))
        // A count of 1 shows the second answer came without a request.
        assertEquals(1, server.requests.get())

        service.launchInternalMessage(RuntimeEnvironment.getApplication())
        assertEquals(false, ask(service))
        assertEquals(2, server.requests.get())
    }

    /**
     * Turns the callback into a return value, waiting until the callback has set answer.
     */
    private fun ask(service: IInternalMessageService): Boolean? {
        var answer: Boolean? = null
        service.hasNewMessage { answer = it }
        IndexServer.await { answer != null }
        return answer
    }
}
