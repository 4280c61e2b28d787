/*
 * Holds one story-viewer analytics event. appendParametrs derives the 1-based position of the
 * frame within its story and of the story within the list, and adds both totals and the title. It
 * adds a URL only for the button and link click events. The story list is parceled as a count
 * followed by each item, and CREATOR reads it back in the same order.
 */
package ru.taltavia.faktura.multibank.model.freport

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.StoryFrame
import ru.taltavia.faktura.multibank.model.User

class StoryFReport(val eventName: String, val deviceID: String, val storyFrame: StoryFrame, val story: Story, val storiesList: List<Story>, val linkURL: String? = null) : FReportParams {

    override fun appendParametrs(request: Request) {
        request.appendParameter("userID", User.USER_ID)
        request.appendParameter("deviceID", deviceID)
        // indexOf is 0-based, so the third frame gives 2 + 1 = 3. A frame that is not in the story
        // gives -1 + 1 = 0.
        request.appendParameter("frameNumber", story.storyFrames.indexOf(storyFrame).plus(1).toLong())
        request.appendParameter("frameTotal", story.storyFrames.size.toLong())
        request.appendParameter("storyNumber", storiesList.indexOf(story).plus(1).toLong())
        request.appendParameter("storyTotal", storiesList.size.toLong())
        request.appendParameter("storyTitle", story.previewTitle)
        // Other event names send no URL, even when linkURL is set.
        when (eventName) {
            "story_button_click" -> request.appendParameter("buttonURL", linkURL)
            "story_link_click" -> request.appendParameter("linkURL", linkURL)
        }
    }

    override fun getActionCode() = eventName

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(eventName)
            writeString(deviceID)
            writeParcelable(storyFrame, flags)
            writeParcelable(story, flags)
            // The count is written first so that createFromParcel knows how many stories to read
            // back.
            writeInt(storiesList.size)
            storiesList.forEach {
                writeParcelable(it, flags)
            }
            writeString(linkURL)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryFReport> {
            override fun createFromParcel(source: Parcel) = StoryFReport(
                source.readString(),
                source.readString(),
                source.readParcelable(StoryFReport::class.java.classLoader),
                source.readParcelable(StoryFReport::class.java.classLoader),
                arrayListOf<Story>().apply {
                    // Must mirror writeToParcel: the count, then that many Story parcelables, then
                    // linkURL last.
                    val size = source.readInt()
                    repeat(size) {
                        add(source.readParcelable(StoryFReport::class.java.classLoader))
                    }
                },
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<StoryFReport?>(size)
        }
    }
}
