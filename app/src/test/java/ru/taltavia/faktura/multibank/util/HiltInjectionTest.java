package ru.taltavia.faktura.multibank.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel;

/** FakturaApp (the manifest's application) and MainActivity are injected through the Dagger component. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HiltInjectionTest {

    @Test
    public void appAndMainActivityInjectThroughTheComponent() throws Exception {
        GlideTagReset.beforeAppStart();
        // getApplication() runs FakturaApp.onCreate, where Hilt_FakturaApp injects through the component
        FakturaApp app = (FakturaApp) RuntimeEnvironment.getApplication();
        assertTrue(app.generatedComponent() instanceof DaggerFakturaApp_HiltComponents_SingletonC);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.generatedComponent() instanceof MainActivity_GeneratedInjector);
        // a @HiltViewModel with @Inject constructor arguments comes from the activity's Hilt factory
        assertNotNull(new ViewModelProvider(activity).get(BaseActivityHiltViewModel.class));

        // MainActivity's theme (AppTheme, from the manifest) applies
        TypedValue primary = new TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
        assertEquals(ContextCompat.getColor(activity, R.color.primary_color), primary.data);
    }
}
