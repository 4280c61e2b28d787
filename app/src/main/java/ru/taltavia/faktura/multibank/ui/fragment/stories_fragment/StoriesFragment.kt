/*
 * Shows the stories in a ViewPager and drives playback through the injected view model. On first
 * view creation it subscribes to the story list, builds the pager once, jumps to the story number
 * from its arguments and starts that story. Dragging a page stops playback, and settling starts
 * the selected page. Each completion signal advances one page or, after the last, leaves the
 * screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.databinding.FragmentStoriesBinding
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerStoryAdapter
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class StoriesFragment : BaseFragment() {

    private var storyNumber: Int? = null

    private val storiesFragmentViewModel: IStoriesFragmentViewModel by inject()
    private lateinit var binding: FragmentStoriesBinding

    /**
     * Set once the first non-null list has built the pager, so later list emissions are ignored.
     */
    private var isCreated = false
    private var isObserving = false
    /**
     * Story count, 0 until the pager is built; the completion observer compares the current page
     * against it.
     */
    private var size = 0

    /**
     * Created lazily on first use in createViewPager, so the arguments must already be set by
     * then, as newInstance does.
     */
    private val onPageChangeListener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            /**
             * Starts at the requested story, so a settle before any selection restarts that story;
             * onPageSelected then keeps it at the latest page.
             */
            var position = arguments!!.getInt(STORY_NUMBER_KEY)
            override fun onPageScrollStateChanged(state: Int) {
                // The constants match ViewPager's idle (0) and dragging (1) states, and settling
                // (2) is ignored. Playback stops when a drag begins and restarts only when the
                // pager comes to rest, on the page last reported by onPageSelected.
                if (state == STATE_MOVE) storiesFragmentViewModel.onPageScrollStateChanged()
                if (state == STATE_STOP) {
                    storiesFragmentViewModel.onPageSelected(position)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                this.position = position
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the first binding, so a recreated view reuses the existing pager and its adapter
        // instead of inflating new ones.
        if (!::binding.isInitialized) {
            binding = FragmentStoriesBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storyNumber = arguments!!.getInt(STORY_NUMBER_KEY)
        initUi()
    }

    private fun initUi() {
        // Observers are bound to the fragment and the binding is kept, so they are added once.
        if (isObserving) return
        isObserving = true

        storiesFragmentViewModel.storiesData().observe(this, Observer { list ->
            if (list == null || isCreated) return@Observer
            createViewPager(list)
            isCreated = true
        })


        storiesFragmentViewModel.onStoryComplete().observe(this, Observer {

            // Moves ahead one page unless already on the last. With size 3, item 1 moves to 2,
            // while item 2 goes back. Before the pager is built size is 0, so any signal goes
            // back.
            if (binding.storiesViewPager.currentItem < size - 1) {
                binding.storiesViewPager.currentItem = binding.storiesViewPager.currentItem + 1
            } else
                onBackPressed()

        })
    }

    private fun createViewPager(stories: List<Story>) {
        binding.storiesViewPager.adapter = ViewPagerStoryAdapter(stories, childFragmentManager)
        binding.storiesViewPager.addOnPageChangeListener(onPageChangeListener)
        binding.storiesViewPager.setPageTransformer(true, DepthPageTransformer())
        // The listener is already attached, so its stored position follows this jump.
        binding.storiesViewPager.currentItem = storyNumber!!

        // Starts the opening story here, since no drag-and-settle cycle has happened yet to reach
        // onPageSelected.
        storiesFragmentViewModel.onPageSelected(storyNumber!!)
        size = stories.size
    }

    companion object {
        const val STORY_NUMBER_KEY = "storyNumberKey"

        const val STATE_STOP = 0
        const val STATE_MOVE = 1

        /**
         * Stores the story number in the arguments, which onViewCreated and the page listener read
         * with !!, so the fragment needs arguments set this way.
         */
        @JvmStatic
        fun newInstance(storyNumber: Int): StoriesFragment {
            return StoriesFragment().apply {
                arguments = Bundle().apply {
                    putInt(STORY_NUMBER_KEY, storyNumber)
                }
            }
        }
    }
}
