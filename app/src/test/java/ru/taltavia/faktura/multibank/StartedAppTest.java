package ru.taltavia.faktura.multibank;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import ru.taltavia.faktura.multibank.util.GlideTagReset;
import ru.taltavia.faktura.stub.keystore.AndroidKeyStoreProvider;

/**
 * The set-up of the tests that run jobs from the app's start: the bank stand-in in its own JVM for
 * the class, a new app (as a new process) for each test, notifications allowed; and the steps the
 * tests take on the app's screens as a user does (wait for a screen, find a text, tap a row).
 */
public abstract class StartedAppTest {

    @BeforeClass
    public static void startBank() throws Exception {
        AppStartTest.startBank();
    }

    @AfterClass
    public static void stopBank() throws InterruptedException {
        AppStartTest.stopBank();
    }

    @Before
    public void newProcess() throws Exception {
        // a new process of a new install: no request of the last test's app left in flight, no
        // session of it; the device's key store without its keys
        java.lang.reflect.Field requests = ru.taltavia.faktura.network.impl.RequestManager.class.getDeclaredField("sInstance");
        requests.setAccessible(true);
        requests.set(null, null);
        java.lang.reflect.Field session = ru.taltavia.faktura.network.AbstractSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        AndroidKeyStoreProvider.install();
        ShadowChoreographer.setPaused(true);
        GlideTagReset.beforeAppStart();
        AppStartTest.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The fragment of type, once it shows its view. */
    static <T extends Fragment> T shown(Class<T> type) throws Exception {
        return await(() -> {
            T f = screen(type);
            return f != null && f.getView() != null ? f : null;
        }, type.getSimpleName());
    }

    /** The fragment of type, once its view shows the text part (the step's name). */
    static <T extends Fragment> T shown(Class<T> type, String part, String step) throws Exception {
        return await(() -> {
            T f = screen(type);
            return f != null && f.getView() != null && text(f.requireView(), part) ? f : null;
        }, step);
    }

    /** Item i of the list, bound as its adapter does (null for a header the list keeps attached). */
    static View item(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder;
        try {
            holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        } catch (IllegalStateException attachedHeader) {
            return null;
        }
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The item of the list (or of a list inside its items), bound as its adapter does, that shows the text. */
    static View itemShowing(RecyclerView list, String part) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            if (item == null) continue;
            RecyclerView inner = recycler(item);
            View found = inner != null ? itemShowing(inner, part) : text(item, part) ? item : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The view itself or the first RecyclerView inside it. */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) view).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** All items of the list as its adapter binds them, in one view. */
    static View bound(RecyclerView list) {
        LinearLayout all = new LinearLayout(list.getContext());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            if (item != null) all.addView(item);
        }
        return all;
    }

    /** Taps the innermost view with a click handler around the text (null: any text). */
    static boolean tap(View view, String part) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), part)) return true;
        }
        return view.hasOnClickListeners() && (part == null || text(view, part)) && view.performClick();
    }

    /**
     * Waits for the item of the list that shows the text and taps it where it takes the tap: the
     * row the list shows, once scrolled to as the user does, else the item bound as its adapter does.
     */
    static void clickRow(RecyclerView list, String part) throws Exception {
        boolean[] scrolled = {false};
        await(() -> {
            View item = shownRow(list, part);
            if (item == null && list.isLaidOut() && !list.isLayoutRequested()) {
                for (int i = 0; !scrolled[0] && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    View bound = item(list, i);
                    if (bound != null && text(bound, part)) {
                        list.scrollToPosition(i);
                        scrolled[0] = true;
                        return null;
                    }
                }
                item = itemShowing(list, part);
            }
            return item != null && tap(item, part) ? item : null;
        }, "row " + part);
        idle(100);
    }

    /** The row the list shows (laid out) that holds the text, or null. */
    static View shownRow(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), part)) return list.getChildAt(i);
        return null;
    }

    /** Whether the row the list shows with the text shows its mark (the view mark) with a size. */
    static boolean marked(RecyclerView list, String part, int mark) {
        View row = shownRow(list, part);
        return row != null && row.findViewById(mark).isShown() && row.findViewById(mark).getHeight() > 0;
    }

    /** The fragment of type anywhere in MainActivity's fragments, or null. */
    static <T> T screen(Class<T> type) {
        return find(AppStartTest.activity.getSupportFragmentManager(), type);
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static String tree(FragmentManager fm) {
        StringBuilder b = new StringBuilder("[");
        for (Fragment f : fm.getFragments()) b.append(f.getClass().getSimpleName()).append(f.isAdded() ? "" : "(not added)").append(tree(f.getChildFragmentManager())).append(' ');
        return b.append("]").toString();
    }

    /** Whether an item of the list, as its adapter shows it, holds the text. */
    static boolean listShows(RecyclerView list, String part) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (text(holder.itemView, part)) return true;
        }
        return false;
    }

    /** The app's requests still waiting for the bank's answer (RequestManager's receivers by request). */
    static java.util.Map<?, ?> requestsInFlight() {
        return org.robolectric.util.ReflectionHelpers.getField(ru.taltavia.faktura.multibank.api.datadroid.RequestManager.from(), "mRequestReceiverMap");
    }

    static boolean text(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (text(g.getChildAt(i), part)) return true;
        }
        return false;
    }

    /** Lets the app run (its main thread and the replies of the stand-in) until what is there. */
    static <T> T await(Supplier<T> what, String step) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = what.get();
            if (t != null) {
                picture(step);
                return t;
            }
            idle(50);
        }
        fail(step + " did not come; bank: " + AppStartTest.bankLog + " screens: " + tree(AppStartTest.activity.getSupportFragmentManager()));
        return null;
    }

    /**
     * With -Dscreens=DIR and -Drobolectric.graphicsMode=NATIVE, each awaited step draws the app's
     * windows (the activity's, then any dialog's) into DIR as PNG pictures, to be looked at.
     */
    static void picture(String step) {
        String dir = System.getProperty("screens");
        if (dir == null || AppStartTest.activity == null) return;
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<View> roots = new java.util.ArrayList<>((java.util.List<View>) views.get(android.view.WindowManagerGlobal.getInstance()));
            // a window just shown (a dialog) is laid out with the next frame
            if (roots.stream().anyMatch(r -> r.getWidth() == 0)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
            java.io.File folder = new java.io.File(dir);
            folder.mkdirs();
            String name = String.format("%03d-%s", folder.list().length, step.replaceAll("[^\\p{L}0-9]+", "_"));
            // the screen as it settles: view animations start when first drawn, then run to their end
            for (View root : roots) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    drawingTime(root);
                    root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            for (int i = 0; i < roots.size(); i++) {
                View root = roots.get(i);
                if (root.getWidth() == 0 || root.getHeight() == 0) continue;
                android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                drawingTime(root);
                root.draw(new android.graphics.Canvas(b));
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(folder, name + (i == 0 ? "" : "-" + i) + ".png"))) {
                    b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            System.out.println("picture " + step + ": " + e);
        }
    }

    /**
     * The window's drawing time set to now, as its frame would set it: drawn outside a frame, the views'
     * animations (a fade-in of the content) otherwise stay at their first frame, unseen.
     */
    private static void drawingTime(View root) throws Exception {
        endItemAnimations(root);
        java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attach = info.get(root);
        if (attach == null) return;
        java.lang.reflect.Field time = attach.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attach, android.os.SystemClock.uptimeMillis());
    }

    /** The lists' item animations (a row fading in) run to their end: their animators don't run outside a real window. */
    private static void endItemAnimations(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getItemAnimator() != null) ((RecyclerView) view).getItemAnimator().endAnimations();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) endItemAnimations(((ViewGroup) view).getChildAt(i));
    }

    static void idle(long ms) throws Exception {
        AppStartTest.runStartedServices();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * MainActivity ended by the system and made anew from the state it saved, kept parcelled as the
     * system keeps it: each screen comes back through its no-argument constructor with its
     * arguments and saved state, as after a rotation or a restored process.
     */
    static void recreate() throws Exception {
        org.robolectric.android.controller.ActivityController<?> ended = org.robolectric.util.ReflectionHelpers.getField(shadowOf(AppStartTest.activity), "controller");
        android.os.Bundle saved = new android.os.Bundle();
        ended.pause().stop().saveInstanceState(saved).destroy();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        saved = parcel.readBundle(AppStartTest.activity.getClassLoader());
        parcel.recycle();
        AppStartTest.activity = org.robolectric.Robolectric.buildActivity(ru.taltavia.faktura.multibank.ui.activity.MainActivity.class).setup(saved).get();
        idle(100);
    }

    /** The transfer form (TransferInnerFragment) once its sum field is there. */
    static ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment transferForm(String step) throws Exception {
        return await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment.class);
            return f != null && f.getView() != null && f.getSumView() != null ? f : null;
        }, step);
    }

    /** Whether a window of the app (the activity's, a dialog's) shows the text. */
    static boolean windowsShow(String part) {
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : (java.util.List<View>) views.get(android.view.WindowManagerGlobal.getInstance())) if (text(root, part)) return true;
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
