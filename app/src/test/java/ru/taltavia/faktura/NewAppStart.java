package ru.taltavia.faktura;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.GlideTagReset;

/**
 * Starts FakturaApp (its onCreate) as in a new process, for tests with a lazy application: the
 * class loader, and so the libraries' process-wide state, is shared between the tests of a run.
 */
public final class NewAppStart {

    private NewAppStart() {
    }

    public static FakturaApp start() throws Exception {
        GlideTagReset.beforeAppStart();
        // A finished Lottie task left from an earlier start would call onCreate's preload listener
        // back at once, before Remote Config is set.
        LottieCompositionCache.getInstance().clear();
        Field tasks = LottieCompositionFactory.class.getDeclaredField("taskCache");
        tasks.setAccessible(true);
        ((Map<?, ?>) tasks.get(null)).clear();
        // So would a load of the small placeholder art that ends before onCreate adds its listener:
        // Lottie's loads wait until onCreate has run.
        List<Runnable> held = new ArrayList<>();
        Executor lottie = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = held::add;
        try {
            return (FakturaApp) RuntimeEnvironment.getApplication();
        } finally {
            LottieTask.EXECUTOR = lottie;
            held.forEach(lottie::execute);
        }
    }
}
