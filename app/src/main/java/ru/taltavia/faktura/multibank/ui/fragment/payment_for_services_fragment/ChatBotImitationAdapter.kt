/*
 * Shows a scripted chat as a list of bot messages, user messages and an animated three-dot search
 * item. addMessage does not change the list at once but posts each change to a Handler at a
 * computed time; a bot message then replaces any search items. Binding the search item records
 * when its animation started, and addMessage uses that time to keep the dots visible for at least
 * MIN_TIME_ANIM_SEARCH before a bot reply. lastPostTime keeps the posted changes in call order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.ChatBotMessage

class ChatBotImitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Length of one fade of a dot, and also the stagger between the three dots.
     */
    private val ANIM_DURATION = 500L
    private val MIN_TIME_ANIM_SEARCH = 1000L

    /**
     * Wall-clock time of the last search-item bind, or null before any bind and after a bot
     * message has used the delay. Each notifyDataSetChanged rebinds the dots item and restarts
     * this timer.
     */
    private var timeStartAnim: Long? = null

    private var lastPostTime = 0L

    private val listMessages: ArrayList<ChatBotMessage> = arrayListOf()

    private val BOT_TYPE = 1
    private val USER_TYPE = 2
    private val BOT_SEARCH = 3

    fun addMessage(message: ChatBotMessage?) {
        if (message != null) {
            val timeToWait: Long
            // The dots are removed only for bot messages, when the refresh runs. The delay applies
            // only if dots were actually present and shown for under a second.
            if (message.isBot && listMessages.any { it.isAnimSearch }
                    && timeAnimLessThenMin()
            ) {
                // Example: dots bound 300 ms ago give 1000 - 300 = 700 ms of waiting; clearing the
                // timer means the next bot message is not held back.
                timeToWait = getLeftAnimSearchTime()
                timeStartAnim = null
            } else {
                timeToWait = 0L
            }
            // The list changes together with the adapter refresh after the delay, and refreshes
            // run in the order the messages were added.
            val postTime = maxOf(SystemClock.uptimeMillis() + timeToWait, lastPostTime)
            // Example: a bot reply is scheduled at now+700 and a user message arrives right after;
            // its time is raised to that same moment, so it appears after the reply.
            lastPostTime = postTime
            // Handler() takes the calling thread's Looper, so addMessage must be called from a
            // thread that has one, normally the main thread.
            Handler().postAtTime({
                if (message.isBot) {
                    listMessages.removeAll { it.isAnimSearch }
                }
                listMessages.add(message)
                notifyDataSetChanged()
            }, postTime)
        }
    }

    /**
     * Runs at once rather than through the Handler, so additions already posted can still land
     * after it; timeStartAnim is left unchanged.
     */
    fun removeAllAnimSearch() {
        listMessages.removeAll { it.isAnimSearch }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BOT_SEARCH -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_bot_imitation_search_item, parent, false)
                ViewHolderAnimSearch(itemView)
            }
            BOT_TYPE ->{
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_bot_imitation_item, parent, false)
                ViewHolder(itemView)
            }
            else -> {
                // USER_TYPE lands here; this layout must have the same view ids as the bot layout,
                // because both use ViewHolder.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_user_item, parent, false)
                ViewHolder(itemView)
            }
        }
    }

    /**
     * Search items are checked first, so an item flagged as both search and bot gets the dots
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            listMessages[position].isAnimSearch -> BOT_SEARCH
            listMessages[position].isBot -> BOT_TYPE
            else -> USER_TYPE
        }
    }

    override fun getItemCount(): Int = listMessages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setMessage(listMessages[position])
        }

        if (holder is ViewHolderAnimSearch) {
            holder.startAnim()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the dots' endless animators and their pending staggered starts, so a recycled
        // holder stops animating.
        if (holder is ViewHolderAnimSearch) {
            holder.stopAnim()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val messageItem: TextView = itemView.findViewById(R.id.text_chat_bot_imitation)

        private val fakeMessageItemForCloud: TextView = itemView.findViewById(R.id.fake_text_for_cloud)

        /**
         * A string resource id in messageInt takes precedence over messageText, and both TextViews
         * get the same text.
         */
        fun setMessage(message: ChatBotMessage) {
            val textId = message.messageInt
            if (textId != null) {
                messageItem.setText(textId)
                fakeMessageItemForCloud.setText(textId)
            } else {
                messageItem.text = message.messageText
                fakeMessageItemForCloud.text = message.messageText
            }
        }
    }

    inner class ViewHolderAnimSearch(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val firstEllipse: ImageView = itemView.findViewById(R.id.first_anim_ellipse)

        private val secondEllipse: ImageView = itemView.findViewById(R.id.second_anim_ellipse)

        private val thirdEllipse: ImageView = itemView.findViewById(R.id.third_anim_ellipse)

        private val animators = HashMap<ImageView, ObjectAnimator>()

        private val startSecond = Runnable { fader(secondEllipse) }

        private val startThird = Runnable { fader(thirdEllipse) }

        fun stopAnim() {
            itemView.removeCallbacks(startSecond)
            itemView.removeCallbacks(startThird)
            animators.values.forEach { it.cancel() }
            animators.clear()
        }

        fun startAnim() {
            // Stopping first keeps a rebound holder from stacking a second set of animators and
            // delayed starts.
            stopAnim()
            timeStartAnim = Calendar.getInstance().time.time
            fader(firstEllipse)
            itemView.postDelayed(startSecond, ANIM_DURATION)
            itemView.postDelayed(startThird, ANIM_DURATION * 2)
        }

        private fun fader(imageView: ImageView) {
            val animator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0.2f)
            // The animation repeats with no end, so it runs until it is stopped.
            animator.repeatCount = Animation.INFINITE
            animator.duration = ANIM_DURATION
            animator.repeatMode = Animation.REVERSE
            // Keeps one animator per dot and cancels any animator it replaces for the same view.
            animators.put(imageView, animator)?.cancel()
            animator.start()
        }
    }

    /**
     * True only while a timer is set and is under MIN_TIME_ANIM_SEARCH old; with no timer there is
     * nothing to wait for.
     */
    private fun timeAnimLessThenMin(): Boolean {
        return if (timeStartAnim != null) {
            val currentTime = Calendar.getInstance().time.time
            val diff = currentTime - timeStartAnim!!
            (diff < MIN_TIME_ANIM_SEARCH)
        } else {
            false
        }
    }

    private fun getLeftAnimSearchTime(): Long {
        return if (timeStartAnim == null) {
            0L
        } else {
            // This can be negative if the time has already passed; the refresh then runs at once.
            MIN_TIME_ANIM_SEARCH - (Calendar.getInstance().time.time - timeStartAnim!!)
        }
    }
}
