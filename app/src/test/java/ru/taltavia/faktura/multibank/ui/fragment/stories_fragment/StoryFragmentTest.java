package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor;

/** A story page driven by its progress bar (StoriesProgressView). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StoryFragmentTest {

    /**
     * Made the current story, the page plays its frames: the next after STORY_TIME or a tap on
     * skip, the previous on reverse; the end of the last frame completes the story.
     */
    @Test
    public void framesAdvanceAndStoryCompletes() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock, one per 15 ms
        NewAppStart.start();
        Story story = new Story(new JSONObject("{\"previewTitle\":\"Кэшбэк\",\"storyFrames\":"
                + "[{\"title\":\"Первый\"},{\"title\":\"Второй\"},{\"title\":\"Третий\"}]}"));
        ArrayList<Story> stories = new ArrayList<>();
        stories.add(story);
        IStoriesListInteractor interactor = KoinJavaComponent.get(IStoriesListInteractor.class);
        int[] completed = {0};
        interactor.nextStory().subscribe(done -> completed[0]++);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryFragment page = StoryFragment.Companion.newInstance(story, stories);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(300);
        interactor.update(stories);
        interactor.start(0);
        idle(0);
        TextView title = page.requireView().findViewById(R.id.title);
        assertEquals("Первый", title.getText().toString());

        idle(StoryFragment.STORY_TIME + 100);
        assertEquals("Второй", title.getText().toString());
        page.requireView().findViewById(R.id.skip).performClick();
        assertEquals("Третий", title.getText().toString());
        page.requireView().findViewById(R.id.reverse).performClick();
        assertEquals("Второй", title.getText().toString());

        page.requireView().findViewById(R.id.skip).performClick();
        assertEquals(0, completed[0]);
        idle(StoryFragment.STORY_TIME + 100);
        assertEquals("Третий", title.getText().toString());
        assertEquals(1, completed[0]);
    }

    /** Lets millis pass on the main thread, a frame at a time. */
    private static void idle(long millis) {
        for (long t = 0; t <= millis; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
