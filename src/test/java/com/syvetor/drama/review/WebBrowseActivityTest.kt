package com.syvetor.drama.review

import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.R
import com.syvetor.drama.review.view.NoteWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.NoteStore

// Text selected on a page becomes a note in a new collection, kept in the prefs store (a new store reads it back);
// adding with nothing selected stores nothing. The notes and the guide flag share the hidden key "", so entering the
// collect mode again stops at NoteStore.java:105 (getBoolean on the notes' string).
@RunWith(RobolectricTestRunner::class)
class WebBrowseActivityTest {
    @Test
    fun aSelectedTextBecomesAStoredNote() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ARouter.init(app)
        val activity = Robolectric.buildActivity(WebBrowseActivity::class.java).setup().get()
        val webView = activity.requireViewById<NoteWebView>(R.id.base_web_view)
        val selection = shadowOf(webView).getJavascriptInterface("") as ActionSelectInterface

        activity.requireViewById<View>(R.id.add_note_to_tv).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(NoteStore.getInstance().hasNotes())

        selection.onTextSelected("a line worth keeping")
        activity.requireViewById<View>(R.id.add_note_to_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<EditText>(R.id.note_name_et).setText("Reading")
        dialog.requireViewById<View>(R.id.create_tv).performClick()
        activity.requireViewById<View>(R.id.finish_tv).performClick()

        val note = NoteStore().notes.single()
        assertEquals("Reading", note.title)
        assertEquals("a line worth keeping", note.contents.single().content)

        assertThrows(ClassCastException::class.java) {
            activity.requireViewById<View>(R.id.add_note_tv).performClick()
        }
    }
}
