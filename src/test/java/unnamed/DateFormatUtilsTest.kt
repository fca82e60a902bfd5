package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

// A date format is cached per pattern and language: the same pattern formats in each language it is asked for.
@RunWith(RobolectricTestRunner::class)
class DateFormatUtilsTest {
    @Test
    fun onePatternFormatsInEachRequestedLanguage() {
        val date = Date(1_000_000_000_000L) // 9 September 2001
        assertEquals("September", DateFormatUtils.formatDateWithPattern(date, "MMMM", Locale.US))
        assertEquals("septembre", DateFormatUtils.formatDateWithPattern(date, "MMMM", Locale.FRENCH))
    }
}
