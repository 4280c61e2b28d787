package ru.taltavia.faktura.multibank.databinding;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;

/** Every layout inflates through its binding class under MainActivity's theme (from the manifest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int theme = app.getPackageManager()
                .getActivityInfo(new ComponentName(app, MainActivity.class), 0).getThemeResource();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, theme));
        URL dir = getClass().getResource("ActivityMainBinding.class");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String file : new File(dir.toURI()).getParentFile().list()) {
            if (!file.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            count++;
            try {
                try {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                } catch (NoSuchMethodException merge) {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                while (c.getCause() != null) c = c.getCause();
                failures.add(binding.getSimpleName() + ": " + e.getCause() + " / " + c);
            }
        }
        failures.forEach(f -> System.out.println("FAIL " + f));
        System.out.println("bindings inflated: " + (count - failures.size()) + " of " + count);
        assertTrue(count > 400);
        assertTrue(failures.size() + " of " + count + " fail, first: " + failures.stream().findFirst().orElse(""),
                failures.isEmpty());
    }
}
