/*
 * Inflates every generated view-binding class in this package under MainActivity's manifest theme
 * and fails if any inflate throws. Bindings are found by listing the compiled-class directory of
 * ActivityMainBinding and loading each, and their static inflate is called by reflection. Failures
 * are collected, not thrown, so one run reports them all.
 */
package ru.taltavia.faktura.multibank.databinding;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.util.GlideTagReset;

/** Every layout inflates through its binding class under MainActivity's theme (from the manifest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflates() throws Exception {
        GlideTagReset.beforeAppStart();
        Context app = RuntimeEnvironment.getApplication();
        int theme = app.getPackageManager()
                .getActivityInfo(new ComponentName(app, MainActivity.class), 0).getThemeResource();
        // The fresh inflater takes the factory below, since an inflater accepts a factory only
        // once, and layouts resolve themed attributes against MainActivity's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, theme)); // its own inflater
        // a <fragment> tag is the fragment host's part, not the layout's: it stands as an empty frame here
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Null for any other tag leaves creation to the inflater's usual path.
                return name.equals("fragment") ? new FrameLayout(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        String pkg = getClass().getPackage().getName();
        List<String> failures = new ArrayList<>();
        int count = 0;
        // The resource URI is turned into a File and listed, so this needs the compiled classes in
        // a directory on disk.
        for (String file : new File(getClass().getResource("ActivityMainBinding.class").toURI()).getParentFile().list()) {
            if (!file.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName(pkg + "." + file.replace(".class", ""));
            count++;
            try {
                try {
                    // Layouts with an ordinary root have this three-argument form; a merge-rooted
                    // layout has only the two-argument form, which needs a parent, hence the
                    // fallback.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                } catch (NoSuchMethodException merge) {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
            } catch (InvocationTargetException e) {
                // Walks to the deepest cause and records it with the direct one, such as an
                // inflate error and the resource failure behind it.
                Throwable c = e.getCause();
                while (c.getCause() != null) c = c.getCause();
                failures.add(binding.getSimpleName() + ": " + e.getCause() + " / " + c);
            }
        }
        failures.forEach(f -> System.out.println("FAIL " + f));
        System.out.println("bindings inflated: " + (count - failures.size()) + " of " + count);
        // With zero bindings found, the failure list would be empty and the next check would pass,
        // so the count must show the scan worked.
        assertTrue(count > 400);
        assertTrue(failures.size() + " of " + count + " fail, first: " + failures.stream().findFirst().orElse(""),
                failures.isEmpty());
    }
}
