/*
 * Plays one story as a sequence of timed frames: it fills the text, colors, button, gradient and
 * image for the current frame and logs analytics events for views and clicks. After the view is
 * created, the arguments are read, and 300 ms later initUi resets the story, wires the close
 * button and tap zones, and observes two LiveData values from the view model. A change of the
 * current story either restarts this story or pauses it, and a tag equal to the parent name
 * resumes playback. The progress view reports onNext and onPrev, which move the shared counter
 * index into story.storyFrames and redraw through selectFrame, and onComplete hands control back
 * to the view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.yandex.metrica.YandexMetrica
import jp.shts.android.storiesprogressview.StoriesProgressView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentStoryBinding
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.StoryFrame
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.model.freport.StoryFReport
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.SystemInformation
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.setVisibility

class StoryFragment : DataDroidFragment() {

    companion object {
        /**
         * A button URL equal to this literal text is treated as missing, the same as null or
         * empty.
         */
        const val NULL_STRING = "null"

        const val STORY_KEY = "storyKey"
        const val STORY_LIST_KEY = "storyListKey"

        const val PARENT_FRAGMENT_NAME = "StoriesFragment"
        /**
         * Each frame's progress segment lasts 5000 ms, so a story with 4 frames runs for 20 s.
         */
        const val STORY_TIME: Long = 5000L

        /**
         * An ACTION_UP that comes more than 500 ms after ACTION_DOWN is treated as a hold-to-pause
         * and consumed, so it does not also fire reverse or skip.
         */
        const val TIME_LIMIT: Long = 500L

        fun newInstance(story: Story, stories: List<Story>): StoryFragment {
            val fragment = StoryFragment()
            val bundle = Bundle()
            bundle.putParcelable(STORY_KEY, story)
            // The cast needs the caller to pass an ArrayList; any other List implementation throws
            // ClassCastException here.
            bundle.putParcelableArrayList(STORY_LIST_KEY, stories as ArrayList<Story>)
            fragment.arguments = bundle
            return fragment
        }

    }

    private val storyFragmentViewModel: IStoryFragmentViewModel by inject()

    private lateinit var binding: FragmentStoryBinding
    private lateinit var story: Story
    private lateinit var storiesList: List<Story>
    private lateinit var newStories: StoriesProgressView
    /**
     * Index of the shown frame. The listener keeps it between 0 and size - 1, and resetStory sets
     * it back to 0.
     */
    private var counter = 0
    private var currentStoryLiveData: LiveData<Story>? = null
    private var currentTagLiveData: LiveData<String>? = null
    private var viewState: ViewState? = null
    override fun getViewState(): ViewState? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only once, so later onCreateView calls return the same view
        // hierarchy.
        if (!::binding.isInitialized) {
            binding = FragmentStoryBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Both arguments are required, and the !! throws if the fragment was built without
            // newInstance.
            story = it.getParcelable(STORY_KEY)!!
            storiesList = it.getParcelableArrayList<Story>(STORY_LIST_KEY)!!
        }
        viewState = ViewState(view, savedInstanceState, false)
        // initUi runs 300 ms later on the handler of the calling thread.
        Handler().postDelayed({
            initUi()
        }, 300)
    }

    private fun initUi() {
        resetStory(false)
        binding.closeButton.setOnClickListener {
            // The close event is logged for the frame at counter before leaving the screen.
            val storyFrame: StoryFrame = story.storyFrames[counter]
            logEvent(storyFrame, "story_close")
            onBackPressed()
        }
        setTouchListener()
        addObservable()
    }

    private fun addObservable() {
        // The view model builds a new LiveData on each call, so the ones observed for the previous
        // view are kept and cleared here before observing again.
        currentStoryLiveData?.removeObservers(this)
        currentTagLiveData?.removeObservers(this)
        currentStoryLiveData = storyFragmentViewModel.currentStoryData()
        currentTagLiveData = storyFragmentViewModel.currentFragmentTag()
        currentStoryLiveData!!
            .observe(this, Observer<Story?> { newStory ->
                newStory?.let {
                    // If the view model's current story equals this one, it restarts from frame 0
                    // and plays. Otherwise it is reset to frame 0 and paused, so only the current
                    // page keeps running.
                    if (story == it) {
                        resetStory(true)
                    } else {
                        resetStory(false)
                        newStories.pause()
                    }
                }
            })
        currentTagLiveData!!
            .observe(this, Observer<String?> {
                it?.let {
                    if (it == PARENT_FRAGMENT_NAME) {
                        // This only resumes the existing progress and does not restart it. The 500
                        // ms delay runs on the main looper.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            newStories.resume()
                        }, 500L)
                    }
                }
            })
    }

    /**
     * True until the first resetStory, when newStories is not yet initialized, so only later
     * resets remove the previous progress view.
     */
    private var isFirstStories = true

    private val storiesListener = object : StoriesProgressView.StoriesListener {
        override fun onNext() {
            // This stops at the last frame. For example, with 3 frames and counter 2, nothing
            // changes and the progress view goes on to onComplete.
            if (counter < story.storyFrames.size - 1) {
                // The pre-increment moves counter before indexing, so the newly reached frame is
                // shown and logged.
                val storyFrame: StoryFrame = story.storyFrames[++counter]
                selectFrame(storyFrame)
            }
        }

        override fun onPrev() {
            // On the first frame (counter 0) going back changes nothing.
            if (counter >= 1) {
                val storyFrame: StoryFrame = story.storyFrames[--counter]
                selectFrame(storyFrame)
            }
        }

        override fun onComplete() {
            storyFragmentViewModel.onComplete()
        }
    }

    //Прогресс-бар из разметки заменяется новым StoriesProgressView при каждом сбросе истории
    private fun resetStory(isPlay: Boolean) {
        // Frame 0 is read directly, so a story with an empty storyFrames list throws here.
        counter = 0
        selectFrame(story.storyFrames[counter])
        // The margins of the layout's placeholder progress view are reused, so each new
        // StoriesProgressView takes the same position.
        val lp = binding.stories.layoutParams as ViewGroup.MarginLayoutParams
        binding.storyScreen.removeView(binding.stories)
        if (isFirstStories) {
            isFirstStories = false
        } else {
            binding.storyScreen.removeView(newStories)
        }
        newStories = StoriesProgressView(context)
        newStories.layoutParams = lp
        // addView appends the new view as the last child, so it draws above the image and the
        // gradient.
        binding.storyScreen.addView(newStories)
        newStories.setStoriesListener(storiesListener)
        // The count and duration are set before startStories, which is called only when isPlay is
        // true.
        updateSettings(story)
        if (isPlay) {
            newStories.startStories()
        }
    }

    private fun updateSettings(story: Story) {
        newStories.setStoriesCount(story.storyFrames.size)
        newStories.setStoryDuration(STORY_TIME)
    }

    private fun setTouchListener() {
        // Taps on these zones step the progress view, which then calls onPrev or onNext to change
        // the frame.
        binding.reverse.setOnClickListener {
            newStories.reverse()
        }
        binding.reverse.setOnTouchListener(onTouchListener)
        binding.skip.setOnClickListener {
            newStories.skip()
        }
        binding.skip.setOnTouchListener(onTouchListener)
    }

    private var pressTime = 0L

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var upX: Float = 0.toFloat()
    private var upY: Float = 0.toFloat()

    //Пауза при нажатии, продолжение при отпускании; долгое нажатие поглощается и не считается кликом
    private val onTouchListener = View.OnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // The press time is recorded and playback paused as soon as the finger goes down.
                pressTime = System.currentTimeMillis()
                newStories.pause()

                downX = motionEvent.x
                downY = motionEvent.y

                // Returning false lets the view keep processing the gesture, so a short tap still
                // reaches the click listener.
                return@OnTouchListener false
            }
            MotionEvent.ACTION_CANCEL -> {
                newStories.resume()
            }
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                newStories.resume()

                upX = motionEvent.x
                upY = motionEvent.y
                // For example, a 700 ms hold gives 500 < 700, so the event is consumed and no
                // click fires; a 300 ms tap returns false and the click runs.
                return@OnTouchListener TIME_LIMIT < now - pressTime
            }
        }
        false
    }

    private fun selectFrame(storyFrame: StoryFrame) {
        logEvent(storyFrame, "story_view")
        binding.title.text = storyFrame.title
        binding.text.text = storyFrame.text
        binding.title.setTextColor(storyFrame.textColor)
        binding.text.setTextColor(storyFrame.textColor)
        binding.link.setTextColor(storyFrame.textColor)
        binding.link.text = storyFrame.linkText
        binding.link.setOnClickListener {
            // The link click logs the frame's linkUrl, or an empty string if it is null, and opens
            // it in a WebViewFragment.
            logEvent(storyFrame, "story_link_click", storyFrame.linkUrl ?: "")
            innerClick(WebViewFragment.newInstance(storyFrame.linkUrl, R.string.empty_string, false)
                .also {
                    it.setClientWithPDFAndRedirect(true)
                })
        }

        binding.button.visibility = if (storyFrame.isButtonVisible) View.VISIBLE else View.GONE
        binding.button.text = storyFrame.buttonText
        binding.button.setTextColor(storyFrame.buttonTextColor)
        binding.button.setBackgroundColor(storyFrame.buttonBackgroundColor)
        // buttonUrl is preferred, and buttonUri is used when buttonUrl is null, empty or the text
        // "null".
        var url = storyFrame.buttonUrl
        if (url.isNullOrEmpty() || url == NULL_STRING) {
            url = storyFrame.buttonUri
        }

        if (!url.isNullOrEmpty() && url != NULL_STRING) { //Если url корректный!
            binding.button.setOnClickListener {
                newStories.pause()
                logEvent(storyFrame, "story_button_click", url!!)
                // URLs containing the app's link host are turned into an in-app fragment, and
                // nothing opens if no fragment matches. Every other URL goes to
                // ActionUtils.actionView.
                if (url.contains(resources.getString(R.string.link_host))) {
                    val fragment = DeepLinkUtils.getFragmentByLink(Uri.parse(url), context)
                    if (fragment != null) {
                        (activity as BaseActivity).innerClick(fragment, null)
                    }
                } else {
                    ActionUtils.actionView(activity, url)
                }
            }
        } else {
            // An unusable URL hides the button even when isButtonVisible is true.
            binding.button.setVisibility(false)
        }

        when (storyFrame.gradient) {
            Story.GradientSettings.FULL -> {
                binding.storyGradient.setVisibility(true)
                binding.storyGradient.setImageResource(R.drawable.dark_light_gradient_full)
            }
            Story.GradientSettings.HALF -> {
                binding.storyGradient.setVisibility(true)
                binding.storyGradient.setImageResource(R.drawable.dark_light_gradient_half)
            }
            Story.GradientSettings.EMPTY -> {
                binding.storyGradient.setVisibility(false)
            }
            // With no gradient setting, the half gradient is shown only when the frame has text.
            Story.GradientSettings.NULL -> {
                if (!storyFrame.text.isNullOrEmpty()) {
                    binding.storyGradient.setVisibility(true)
                    binding.storyGradient.setImageResource(R.drawable.dark_light_gradient_half)
                } else {
                    binding.storyGradient.setVisibility(false)
                }
            }
        }

        // The same color serves as placeholder and error image, so a failed load looks like an
        // empty frame.
        val builder = glide.load(storyFrame.pictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .fitCenter()
            .centerCrop()
            .error(R.color.new_app_E7EAED)
            .placeholder(R.color.new_app_E7EAED)
        builder.into(binding.image)
    }

    /**
     * Glide is bound to the application context, so requests are not tied to this fragment's
     * lifecycle.
     */
    private val glide: RequestManager = Glide.with(FakturaApp.getContext())
    private fun logEvent(
        storyFrame: StoryFrame,
        eventName: String,
        link: String = ""
    ) {
        val jsonObject = HashMap<String, Any?>()

        // The key is the 1-based position of the first equal frame, and its value is the user id
        // or an empty string. A frame that is not found gives -1 + 1, which makes the key "0".
        val frame: StoryFrame? = story.storyFrames.find { it == storyFrame }

        val jsonObjectStoryFrames = HashMap<String, Any?>()
        jsonObjectStoryFrames[(story.storyFrames.indexOf(frame) + 1).toString()] = User.USER_ID ?: ""
        jsonObjectStoryFrames["frameTitle"] = storyFrame.title ?: ""
        jsonObjectStoryFrames["frameTotal"] = story.storyFrames.size
        jsonObject["frameNumber"] = jsonObjectStoryFrames
        jsonObject["storyTotal"] = storiesList.size
        jsonObject["storyTitle"] = story.previewTitle

        // Only button and link events carry a URL field.
        when (eventName) {
            "story_button_click" -> {
                jsonObject["buttonURL"] = link
            }
            "story_link_click" -> {
                jsonObject["linkURL"] = link
            }
        }
        val appMetricaJsonObject = HashMap<String, Any?>()
        val currentStory = storiesList.find { it == story }
        // The result nests as storyNumber → 1-based story index → frame data, story totals and
        // title. A story missing from the list sends an empty map.
        if (storiesList.indexOf(currentStory) != -1) { //Если равен -1, то не могу найти объект story в списке
            val jsonObjectStories = HashMap<String, Any?>()
            jsonObjectStories[(storiesList.indexOf(currentStory) + 1).toString()] = jsonObject
            appMetricaJsonObject["storyNumber"] = jsonObjectStories
        }

        // The AppMetrica report depends on the app flag, while sendFReportData below is called for
        // every event.
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(eventName, appMetricaJsonObject)
        }

        sendFReportData(
            StoryFReport(
                eventName,
                SystemInformation.getDeviceInternationalMobileEquipmentIdentity(context),
                storyFrame,
                story,
                storiesList,
                link
            )
        )
    }

}
