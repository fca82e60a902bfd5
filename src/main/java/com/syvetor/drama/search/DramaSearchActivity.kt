/*
 * Runs a drama search screen that shows one of three views at a time: recommendations with saved
 * search records, live suggestions while typing, or a result list. The text watcher stores each
 * non-blank input as the search key and asks DramaSearchPresenter for suggestions. Confirming,
 * tapping a record tag or falling back to the hint asks for full results while a non-cancelable
 * loading dialog is shown. The presenter answers through the SearchCallback methods, which fill
 * the matching DramaSearchAdapter and post a switchShow call. curShowType controls switchShow and
 * onResume, and mSearchKey is copied into two adapters.
 */
package com.syvetor.drama.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.syvetor.basis.base.activity.TitleBarOptions
import com.syvetor.drama.review.adapter.RecycleViewDivider
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.view.ScrollStateScrollView
import com.syvetor.drama.view.SearchFlowLayout
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.SensorsTracker2
import unnamed.TaskRunner

class DramaSearchActivity : BasePresenterActivity2<DramaSearchPresenter>(), SearchCallback {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Each view is looked up by id only on first access, so none of these may be read before the
     * content view from layoutResID is in place.
     */
    private val backV by lazy { findViewById<View>(R.id.back_v) }
    private val inputEt by lazy { findViewById<EditText>(R.id.input_et) }
    private val clearSearchKeyV by lazy { findViewById<View>(R.id.clear_search_key_v) }
    private val searchConfirmTv by lazy { findViewById<TextView>(R.id.search_confirm_tv) }
    private val recommendScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.recommend_scroll_view) }
    private val deleteRecordV by lazy { findViewById<View>(R.id.delete_record_v) }
    private val searchRecordEmptyTextTv by lazy { findViewById<TextView>(R.id.search_record_empty_text_tv) }
    private val searchRecordCfl by lazy { findViewById<SearchFlowLayout>(R.id.search_record_cfl) }
    private val guestYouLikeRecyclerView by lazy { findViewById<RecyclerView>(R.id.guest_you_like_recycler_view) }
    private val inputtingRecyclerView by lazy { findViewById<RecyclerView>(R.id.inputting_recycler_view) }

    private val searchResultScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.search_result_scrollView) }
    private val searchResultNumberTv by lazy { findViewById<TextView>(R.id.search_result_number_tv) }
    private val searchResultRecyclerView by lazy { findViewById<RecyclerView>(R.id.search_result_recycler_view) }
    private val allSeeRecyclerView by lazy { findViewById<RecyclerView>(R.id.all_see_recycler_view) }
    private val noResultTv by lazy { findViewById<TextView>(R.id.no_result_tv) }

    /**
     * Holds one of the SHOW_TYPE constants. It starts at 0, which matches none of them, so the
     * first switchShow(SHOW_TYPE_RECOMMEND) in initView is not skipped and onResume does nothing
     * before then.
     */
    private var curShowType = 0

    /**
     * The last non-blank text seen by the input watcher. Every result search sends this value to
     * the presenter, not the raw EditText text.
     */
    private var mSearchKey = ""

    // Set while the input text is changed from code, so that no tip search is started
    private var isIgnoreInputChange = AtomicBoolean(false)

    /**
     * Created on the first showLoading call and not cancelable, so it stays up until
     * searchDramaResultCallback dismisses it.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(
            this,
            ContextCompat.getColor(this, R.color.color_000000)
        )
            .apply { setCancelable(false) }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_search_activity
    }

    override fun newBasePresenter(): DramaSearchPresenter {
        return DramaSearchPresenter(this)
    }

    override fun titleBarOptions(): TitleBarOptions? = null

    /**
     * Adapters are attached before the presenter is asked for records and recommendations. The
     * callbacks reach adapters through as? casts and would silently drop any data that arrived
     * before an adapter existed.
     */
    override fun initView() {
        BarUtils.setNavBarColor(this, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))

        val rootRL = findViewById<ViewGroup>(R.id.root_rl)
        rootRL.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))

        backV.setOnClickListener {
            finish()
        }

        initInputEditText()

        clearSearchKeyV.setOnClickListener {
            // Setting empty text runs the watcher, which hides this button and already switches to
            // recommendations, so the switchShow call after it usually returns early.
            inputEt.setText("")
            switchShow(SHOW_TYPE_RECOMMEND)
        }

        searchConfirmTv.setOnClickListener {
            // Blank input such as spaces is not searched here; the branch below falls back to the
            // hint instead.
            if (!inputEt.text.isNullOrEmpty() && !inputEt.text.isBlank()) {
                KeyboardUtils.hideSoftInput(this@DramaSearchActivity)
                showLoading()
                presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The tag is added and the records are saved through TaskRunner. Records are saved
                // only when addTag returns true, so repeating an existing key writes nothing.
                TaskRunner.execute {
                    if (searchRecordCfl.addTag(mSearchKey)) {
                        val list: List<String> = searchRecordCfl.flowLayoutTags
                        presenter.saveSearchRecords(list)
                    }
                }
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(inputEt.hint)) {
                KeyboardUtils.hideSoftInput(this@DramaSearchActivity)

                // setText notifies the watcher synchronously, which sets mSearchKey to the hint
                // while the flag blocks a suggestion request. The flag must stay set until setText
                // returns. Unlike a typed query, the hint is not added to the search records.
                isIgnoreInputChange.set(true)
                inputEt.setText(inputEt.hint)
                presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                isIgnoreInputChange.set(false)
                showLoading()
            }
        }
        deleteRecordV.setOnClickListener {
            // The screen shows the empty state at once, while the stored records are cleared
            // asynchronously.
            showSearchRecordNoDataView(true)
            presenter.clearSearchRecordsAsync()
            searchRecordCfl.setTags(emptyList())
        }

        searchRecordCfl.setOnTagClickListener {
            KeyboardUtils.hideSoftInput(this@DramaSearchActivity)

            // Same order as the hint path: the tag text becomes mSearchKey through the watcher
            // before the result search reads it.
            isIgnoreInputChange.set(true)
            inputEt.setText(it)
            presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            isIgnoreInputChange.set(false)
            showLoading()
        }

        initRecommendRecyclerView()

        initInputTipRecyclerView()

        initSearchResultRecyclerView()

        initScrollView()

        switchShow(SHOW_TYPE_RECOMMEND)

        presenter.loadSearchRecords()
        presenter.getRecommendDramaList()
    }

    override fun allSeeDramaListCallback(list: List<DramaRecord>) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list.size
        (allSeeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
    }

    override fun guestYouLikeDramaListCallback(list: List<DramaRecord>) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list.size
        (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
    }

    private fun initScrollView() {
        // Tells the recommendation adapter when the outer scroll view stops, because that list
        // cannot scroll by itself and receives no RecyclerView scroll events.
        recommendScrollView.setIScrollViewEventListener(object: ScrollStateScrollView.IScrollViewEventListener {
            override fun onScrollStart() {

            }

            override fun onScrollStop() {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)?.onScrollStop()
            }

        })

        searchResultScrollView.setIScrollViewEventListener(object: ScrollStateScrollView.IScrollViewEventListener {
            override fun onScrollStart() {

            }

            // Both result lists sit under this scroll view, so each adapter is told when scrolling
            // stops.
            override fun onScrollStop() {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.onScrollStop()
                (allSeeRecyclerView.adapter as? DramaSearchAdapter)?.onScrollStop()
            }

        })
    }


    /**
     * true shows the empty-records text and hides both the tag layout and its delete button; false
     * does the reverse.
     */
    private fun showSearchRecordNoDataView(show: Boolean) {
        if (show) {
            searchRecordCfl.visibility = View.GONE
            searchRecordEmptyTextTv.visibility = View.VISIBLE
            deleteRecordV.visibility = View.GONE
        } else {
            searchRecordCfl.visibility = View.VISIBLE
            searchRecordEmptyTextTv.visibility = View.GONE
            deleteRecordV.visibility = View.VISIBLE
        }
    }

    /**
     * Shows exactly one of the recommendation, suggestion and result views. A request for the type
     * already shown returns at once, and an unknown type changes nothing.
     */
    private fun switchShow(showType: Int) {
        if (curShowType == showType) {
            return
        }
        when (showType) {
            SHOW_TYPE_RECOMMEND -> {
                recommendScrollView.visibility = View.VISIBLE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.GONE
                // Every return to recommendations checks again whether the record area should show
                // tags or the empty text, since records may have been added by a search.
                if (searchRecordCfl.flowLayoutTags.size > 0) {
                    showSearchRecordNoDataView(false)
                } else {
                    showSearchRecordNoDataView(true)
                }
                curShowType = SHOW_TYPE_RECOMMEND
            }
            SHOW_TYPE_INPUTTING -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.VISIBLE
                searchResultScrollView.visibility = View.GONE
                curShowType = SHOW_TYPE_INPUTTING
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.VISIBLE
                curShowType = SHOW_TYPE_SEARCH_RESULT
            }
        }
    }

    private fun initInputEditText() {
        // The hint is the text that the confirm button searches when the input is empty.
        val inputHintStr: String = DramaUtil.getSearchKeyword()
        inputEt.hint = inputHintStr
        inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(inputText: CharSequence, start: Int, before: Int, count: Int) {
                // Any text, even spaces, shows the clear button.
                if (!TextUtils.isEmpty(inputText)) {
                    clearSearchKeyV.visibility = View.VISIBLE
                } else {
                    clearSearchKeyV.visibility = View.GONE
                }
                // Empty or whitespace-only input returns to recommendations and leaves mSearchKey
                // unchanged. For example, after deleting "ab" down to "", the key stays "ab".
                if (inputText.isBlank()) {
                    switchShow(SHOW_TYPE_RECOMMEND)
                    return
                }
                // The key is stored before the ignore check, so text set from code still becomes
                // the key that the search after it uses.
                setSearchKey(inputText.toString())
                if (isIgnoreInputChange.get()) {
                    return
                }
                val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + inputText
                if (TextUtils.isEmpty(inputText)) {
                    (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.clearData()
                    inputEt.post { switchShow(SHOW_TYPE_RECOMMEND) }
                } else {
                    SensorsTracker2.trackPageView()
                    presenter.searchDramaTip(inputText.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
    }

    /**
     * Suggestion rows get needSpannableString and receive the search key through setSearchKey. The
     * result list uses the same setup.
     */
    private fun initInputTipRecyclerView() {
        inputtingRecyclerView.layoutManager = LinearLayoutManager(this)
        val dramaSearchAdapter = DramaSearchAdapter()
        dramaSearchAdapter.recyclerView = inputtingRecyclerView
        dramaSearchAdapter.adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaSearchAdapter.needSpannableString = true
        inputtingRecyclerView.adapter = dramaSearchAdapter
        inputtingRecyclerView.setHasFixedSize(true)
        inputtingRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )
        // This list scrolls by itself, so stop events come from RecyclerView states and not from a
        // ScrollStateScrollView.
        inputtingRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.adapter is DramaSearchAdapter) {
                    val lastScrollState: Int = (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState
                    // onScrollStop fires only on a change into idle, using the last state stored
                    // in the adapter. For example, dragging, then settling, then idle fires once,
                    // and a second idle report fires nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                    }
                    (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState = newState
                }
            }
        })
    }

    /**
     * Both recommendation lists refuse vertical scrolling, so their rows scroll with the outer
     * recommendScrollView.
     */
    private fun initRecommendRecyclerView() {
        guestYouLikeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        val guestYouLikeAdapter = DramaSearchAdapter()
        guestYouLikeAdapter.recyclerView = guestYouLikeRecyclerView
        guestYouLikeAdapter.adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        guestYouLikeRecyclerView.adapter = guestYouLikeAdapter
        guestYouLikeRecyclerView.setHasFixedSize(true)
        guestYouLikeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )

        allSeeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        val allAdapter = DramaSearchAdapter()
        allAdapter.recyclerView = allSeeRecyclerView
        allAdapter.adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        allSeeRecyclerView.adapter = allAdapter
        allSeeRecyclerView.setHasFixedSize(true)
        allSeeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )
    }

    /**
     * This list also refuses vertical scrolling; searchDramaResultCallback sets its height so
     * every row is laid out.
     */
    private fun initSearchResultRecyclerView() {
        searchResultRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        val adapter = DramaSearchAdapter()
        adapter.recyclerView = searchResultRecyclerView
        adapter.adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        adapter.needSpannableString = true
        searchResultRecyclerView.adapter = adapter
        searchResultRecyclerView.setHasFixedSize(true)
        searchResultRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )
    }

    /**
     * An empty list only shows the empty-records text, and the tag layout keeps whatever tags it
     * had.
     */
    override fun searchRecordListCallback(list: List<String>) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list
        if (list.isEmpty()) {
            showSearchRecordNoDataView(true)
        } else {
            showSearchRecordNoDataView(false)
            searchRecordCfl.setTags(list)
        }
    }

    override fun searchDramaTipCallback(list: List<DramaRecord>) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list.size
        (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
        // The switch is posted, so it runs on the UI thread after this callback returns.
        inputtingRecyclerView.post { switchShow(SHOW_TYPE_INPUTTING) }
    }

    @SuppressLint("")
    override fun searchDramaResultCallback(list: List<DramaRecord>) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list.size
        // This dismisses the dialog opened by the confirm, hint or tag paths, which each call
        // showLoading.
        hideLoading()
        searchResultNumberTv.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + list.size + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // With no results, only the no-result text is shown, and the list keeps its old data and
        // height.
        if (list.isEmpty()) {
            noResultTv.visibility = View.VISIBLE
            searchResultRecyclerView.visibility = View.GONE
        } else {
            noResultTv.visibility = View.GONE
            searchResultRecyclerView.visibility = View.VISIBLE
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
            val layoutParams = searchResultRecyclerView.layoutParams
            val dividerHeight = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5)
            // The height is computed from the rows because the layout manager will not scroll.
            // Taking each row as gz_dp_101 tall, 3 results give 3 row heights plus 2 divider
            // heights of gz_dp_0_5.
            val dividerCount = (list.size - 1).coerceAtLeast(0)
            layoutParams.height = list.size * DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_101) + dividerHeight * dividerCount
            searchResultRecyclerView.requestLayout()
        }
        searchResultRecyclerView.post { switchShow(SHOW_TYPE_SEARCH_RESULT) }
    }

    /**
     * A failure to show the dialog is ignored, so the search that was already started goes on.
     */
    private fun showLoading() {
        try {
            loadingV2Dialog.show()
        } catch (e: Exception) { }
    }

    private fun hideLoading() {
        try {
            loadingV2Dialog.dismiss()
        } catch (e: Exception) { }
    }

    /**
     * Only the adapters of the view currently shown get onResume; in the result state, both result
     * lists get it.
     */
    override fun onResume() {
        super.onResume()
        when(curShowType) {
            SHOW_TYPE_RECOMMEND -> {
                (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)?.onResume()
            }
            SHOW_TYPE_INPUTTING -> {
                (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.onResume()
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.onResume()
                (allSeeRecyclerView.adapter as? DramaSearchAdapter)?.onResume()
            }
        }
    }

    /**
     * Repeated text returns early. A new key goes to the suggestion and result adapters, the two
     * that have needSpannableString set.
     */
    private fun setSearchKey(inputText: String) {
        if (mSearchKey == inputText) {
            return
        }
        mSearchKey = inputText
        (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
        (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
    }

    companion object {
        const val SHOW_TYPE_RECOMMEND = 1
        const val SHOW_TYPE_INPUTTING = 2
        const val SHOW_TYPE_SEARCH_RESULT = 3
        fun startActivity(context: Context) {
            val intent = Intent(context, DramaSearchActivity::class.java)
            // A context that is not an Activity has no task to start the screen in, so Android
            // requires FLAG_ACTIVITY_NEW_TASK for it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
