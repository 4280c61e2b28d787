package ru.alrotia.ACSP.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.ZalteVio.JInitCSP.R;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {

    @Test
    public void opensAndListsAFolderWithFoldersFirst() throws Exception {
        File dir = Files.createTempDirectory("explorer").toFile();
        assertTrue(new File(dir, "b.cer").createNewFile());
        assertTrue(new File(dir, "sub").mkdir());
        assertTrue(new File(dir, ".hidden").createNewFile());

        // Environment.isExternalStorageManager() asks about the primary external storage
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        ShadowEnvironment.addExternalDir(dir.getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        ActivityController<FileExplorerActivity> controller =
                Robolectric.buildActivity(FileExplorerActivity.class).setup();
        FileExplorerActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        FileExplorerActivity.ItemFragment fragment = (FileExplorerActivity.ItemFragment)
                activity.getSupportFragmentManager().getFragments().get(0);

        fragment.selectedItem(dir);

        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView header = fragment.requireView().findViewById(R.id.tvHeader);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(dir.toString(), header.getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView first = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("sub", first.getText().toString());

        // a rotation keeps the opened folder and its header
        controller.recreate();
        ShadowLooper.idleMainLooper();
        fragment = (FileExplorerActivity.ItemFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        list = fragment.requireView().findViewById(R.id.list);
        header = fragment.requireView().findViewById(R.id.tvHeader);
        assertEquals(dir.toString(), header.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
