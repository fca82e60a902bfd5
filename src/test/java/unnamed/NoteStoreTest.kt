/*
 * Checks three behaviours of the note storage and its dialog. First, a note saved twice with
 * growing contents reads back from a fresh store as one note with both items in order. Second, the
 * enabled flag turns off after initStorage(false) and stays off for stores made later. Third, the
 * create-note dialog ignores a blank name and stays open, then passes on a trimmed name.
 */
package unnamed

import android.app.Activity
import android.widget.EditText
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.R
import com.syvetor.drama.review.dialog.CreateNoteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// The notes of the review-mode browser (WebBrowseActivity): NoteStore under the names NoteManager/NoteBeanFactory.
@RunWith(RobolectricTestRunner::class)
class NoteStoreTest {
    /**
     * Runs before each test, so AppContext holds the test application before any NoteStore or
     * dialog is made.
     */
    @Before
    fun startApp() = AppContext.init(RuntimeEnvironment.getApplication())

    @Test
    fun aNoteMadeOnAPageIsListedAfterARestart() {
        val store = NoteStore()
        assertFalse(store.hasNotes())
        val note = NoteStore.createNote("Reading")
        note.contents.add(NoteStore.createNoteItem("picked text", "http://127.0.0.1/page"))
        assertTrue(store.saveNote(note))
        note.contents.add(NoteStore.createNoteItem("more text", "http://127.0.0.1/other"))
        // Saving the same note object again after adding an item must update it, not add a second
        // note: the fresh store below lists exactly one note holding both items.
        assertTrue(store.saveNote(note))

        // A new NoteStore instance must read back what the first one saved, which is how the test
        // checks that notes outlast a restart.
        val listed = NoteStore().notes
        assertEquals(1, listed.size)
        assertEquals("Reading", listed[0].title)
        assertEquals(listOf("picked text", "more text"), listed[0].contents.map { it.content })
        assertEquals("http://127.0.0.1/page", listed[0].contents[0].url)
        assertTrue(NoteStore().hasNotes())
    }

    @Test
    fun theGuideShowsUntilItIsDismissed() {
        assertTrue(NoteStore().isEnabled)
        // The flag is kept beyond the instance called: a store built afterwards also reports
        // false.
        NoteStore().initStorage(false)
        assertFalse(NoteStore().isEnabled)
    }

    @Test
    fun anEmptyNoteNameCreatesNoNote() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val names = mutableListOf<String>()
        val dialog = CreateNoteDialog(activity) { names.add(it) }
        dialog.show()
        val nameEt = dialog.findViewById<EditText>(R.id.note_name_et)!!
        val createTv = dialog.findViewById<android.view.View>(R.id.create_tv)!!
        // A name of only spaces counts as empty, so the callback gets nothing and the dialog stays
        // open.
        nameEt.setText("   ")
        createTv.performClick()
        assertTrue(names.isEmpty())
        assertTrue(dialog.isShowing)
        // Surrounding spaces are trimmed, so " Trips " reaches the callback as "Trips".
        nameEt.setText(" Trips ")
        createTv.performClick()
        // Pending main-looper tasks run before the check, so a callback that is posted rather than
        // called directly is still counted.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Trips"), names)
    }
}
