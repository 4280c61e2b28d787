package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import io.supercharge.shimmerlayout.ShimmerLayout;
import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;

/** The operations history under its loading skeleton. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OperationsSkeletonTest {

    /**
     * While the history loads the list shows one shimmering placeholder row; the operations (as
     * the request listener hands them to setData) replace it, in the screen's own adapter.
     */
    @Test
    public void skeletonUntilOperationsArrive() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock (the shimmer runs endlessly)
        NewAppStart.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperationsFragment screen = OperationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
        frames();
        RecyclerView list = screen.requireView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> loading = list.getAdapter();
        assertEquals(1, loading.getItemCount());
        assertTrue(loading.createViewHolder(list, loading.getItemViewType(0)).itemView instanceof ShimmerLayout);

        screen.setData(Collections.singletonList(PfmOperation.parse(new JSONObject(
                "{\"pfmOperationId\":7,\"operDate\":\"14.12.2026\",\"amount\":-250.0,\"details\":\"Кофейня\","
                + "\"pfmCategoryTO\":{\"code\":\"CAFE\",\"name\":\"Кафе\"},\"pfmIconObject\":{\"icon\":\"pfm_cafe\"}}"))));
        frames();
        assertTrue(list.getAdapter() instanceof PfmOperationsAdapter);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    /** A few frames' time on the main thread. */
    private static void frames() {
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
