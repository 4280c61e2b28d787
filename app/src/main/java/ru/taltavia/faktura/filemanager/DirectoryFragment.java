/*
 * Lets the user browse device storage and pick a file, and reports the choice and the toolbar
 * title to the host activity through ChooseFileActivityDelegate. The screen shows the one items
 * list, which listRoots and listFiles refill in place and the adapter reads. Tapping a directory
 * pushes the current folder and its scroll position onto history before going down a level, and
 * onBackPressed pops that entry and restores the scroll. A null currentDir stands for the roots
 * screen. Both currentDir and history are saved in onSaveInstanceState and read back in
 * onCreateView before the first listing.
 */
package ru.taltavia.faktura.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.taltavia.faktura.filemanager.model.FileItem;
import ru.taltavia.faktura.filemanager.model.HistoryEntry;
import ru.taltavia.faktura.filemanager.ui.DirectoryAdapter;
import ru.taltavia.faktura.filemanager.ui.EmptyRecyclerView;
import ru.taltavia.faktura.filemanager.utils.FileUtilities;

public class DirectoryFragment extends Fragment implements DirectoryAdapter.OnItemClickListener {
    public static final String HISTORY_STATE = "fm_history_state";
    public static final String CURRENT_DIR_STATE = "fm_current_dir_state";


    // на выбор файла
    private ChooseFileActivityDelegate delegate;
    /**
     * Extensions that onItemClick accepts, read once in onAttach; null or empty lets every file
     * through.
     */
    private List<String> allowedExt;

    private LinearLayoutManager layoutManager;
    private EmptyRecyclerView list;

    /**
     * Directory on screen, or null while the storage roots are listed.
     */
    private FileItem currentDir;
    /**
     * Back stack of the folders left by going down a level; a null entry marks the roots screen.
     */
    private ArrayList<HistoryEntry> history = new ArrayList<>();
    /**
     * The adapter holds this same instance, so it is cleared and refilled but never reassigned.
     */
    private ArrayList<FileItem> items = new ArrayList<>();
    private DirectoryAdapter listAdapter;

    // region lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fm_files_list, container, false);

        listAdapter = new DirectoryAdapter(items);

        View emptyView = rootView.findViewById(R.id.directory_empty_view);
        list = rootView.findViewById(R.id.directory_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(listAdapter);
        list.setEmptyView(emptyView);

        listAdapter.setOnItemClickListener(this);


        // State is restored before updateCurrentDir so that a recreated fragment lists the saved
        // folder instead of the roots.
        if (savedInstanceState != null) {
            currentDir = savedInstanceState.getParcelable(CURRENT_DIR_STATE);
            history = savedInstanceState.getParcelableArrayList(HISTORY_STATE);
        }

        updateCurrentDir();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChooseFileActivityDelegate, or this cast throws
        // ClassCastException.
        delegate = (ChooseFileActivityDelegate) getActivity();
        allowedExt = delegate.getAllowedExt();
    }

    // endregion

    // region update

    public void updateCurrentDir() {
        updateContent(currentDir);
    }

    private void updateContent(FileItem fileItem) {
        if (fileItem != null) {
            listFiles(fileItem.getFile());
        } else {
            listRoots();
        }
        // currentDir is assigned before the title is pushed, so getCurrentTitle already sees the
        // new folder.
        currentDir = fileItem;

        delegate.updateToolBarName(getCurrentTitle());
    }

    public String getCurrentTitle() {
        return currentDir == null ? getString(R.string.fm_choose_a_file) : currentDir.getTitle();
    }

    // endregion

    // region DirectoryAdapter.OnItemClickListener

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside items are ignored.
        if (position >= 0 && position < items.size()) {
            FileItem fileItem = items.get(position);

            File file = fileItem.getFile();
            // An item with no file acts as the back entry and pops history.
            if (file == null) {
                onBackPressed();
            } else if (file.isDirectory()) {
                // Saves the first visible row and its pixel top so that onBackPressed can restore
                // the exact scroll; from the roots screen a null entry is pushed instead.
                HistoryEntry historyEntry = currentDir == null ? null : new HistoryEntry(
                        currentDir,
                        layoutManager.findFirstVisibleItemPosition(),
                        list.getChildAt(0).getTop()
                );

                history.add(historyEntry);
                // Lists the target first as a check. On failure a toast has been shown and the
                // items stay as they were. On success updateContent lists it again and sets
                // currentDir and the title.
                if (!listFiles(file)) {
                    return;
                }

                updateContent(fileItem);
                layoutManager.scrollToPosition(0);
            } else if (!file.canRead()) {
                Toast.makeText(getContext(), "AccessError", Toast.LENGTH_SHORT).show();
                return;
            } else if (file.length() == 0) {
                return;
            } else {
                // A disallowed extension shows a toast and is not handed on. A file with no
                // extension is still handed to the delegate.
                if (allowedExt != null && !allowedExt.isEmpty()) {
                    String ext = FileUtilities.getExtension(file.getName());
                    if (ext != null && ext.length() > 0) {
                        // The string from FileUtilities.getExtension must equal an entry exactly,
                        // since List.contains compares with equals.
                        if (!allowedExt.contains(ext)) {
                            Toast.makeText(getContext(), R.string.fm_not_allowed_file, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                delegate.selectFile(file);
            }
        }
    }

    // endregion

    // region internal

    private void listRoots() {
        items.clear();
        // Primary external storage always comes first. Its path is also used below to find which
        // device backs it.
        String mountedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        items.add(FileItem.getRootItem(getContext(), mountedPath));

        BufferedReader bufferedReader = null;
        try {
            String line;
            // In each /proc/mounts line the first two space-separated fields are the device and
            // the mount point.
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            final HashMap<String, ArrayList<String>> map = new HashMap<>();
            String primaryPath = null;
            ArrayList<String> otherPoints = new ArrayList<>();

            while ((line = bufferedReader.readLine()) != null) {
                // Only storage-like mounts are kept, and a line is dropped if asec, tmpfs or none
                // appears anywhere in it.
                if (line.contains("/mnt") || line.contains("/storage") || line.contains("/sdcard")) {
                    if (line.contains("asec") || line.contains("tmpfs") || line.contains("none")) {
                        continue;
                    }
                    String[] info = line.split(" ");
                    if (!map.containsKey(info[0])) {
                        map.put(info[0], new ArrayList<String>());
                    }
                    // map groups mount points by device, so a device mounted at several paths is
                    // treated as one.
                    map.get(info[0]).add(info[1]);
                    if (info[1].equals(mountedPath)) {
                        primaryPath = info[0];
                    }
                    otherPoints.add(info[1]);
                }
            }
            bufferedReader.close();

            // Example: if device D is mounted at the primary path and also at one other path, both
            // paths are in map.get(D) and are removed, so only other devices become external
            // items; if no device matched the primary path, none are added.
            if (primaryPath != null) {
                ArrayList<String> primaryPoints = map.get(primaryPath);
                if (primaryPoints != null) {
                    otherPoints.removeAll(primaryPoints);
                }

                for (String path : otherPoints) {
                    try {
                        items.add(FileItem.getExternalItem(getContext(), path));
                    } catch (Exception e) {
                        // A mount point that fails is logged and skipped, and the rest are still
                        // listed.
                        Log.e("Choose file ex", e.toString());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Choose file ex", ex.toString());
        }

        // Added even when reading /proc/mounts failed, so the roots list holds the primary root
        // and the system root at minimum.
        items.add(FileItem.getSystemRoot());
        listAdapter.notifyDataSetChanged();
    }

    /**
     * List files & directories of given path
     */
    private boolean listFiles(File dir) {
        // A null list means the directory could not be read; items is left unchanged in that case.
        List<File> files = FileUtilities.getFileListByDirPath(dir);
        if (files == null) {
            Toast.makeText(getContext(), "UnknownError", Toast.LENGTH_SHORT).show();
            return false;
        }

        items.clear();
        // The back item is always row 0 of a folder view and returns through history.
        items.add(FileItem.getBackItem());
        for (File f : files) {
            // Hidden entries, whose names start with a dot, are left out.
            if (f.getName().startsWith("."))
                continue;

            items.add(new FileItem(f));
        }

        listAdapter.notifyDataSetChanged();
        return true;
    }

    public boolean onBackPressed() {
        if (history.size() > 0) {
            // The popped entry goes to updateContent as a FileItem; a null entry lists the roots.
            HistoryEntry historyEntry = history.remove(history.size() - 1);
            updateContent(historyEntry);

            int itemPosition = 0;
            int itemOffset = 0;
            if (historyEntry != null) {
                itemPosition = historyEntry.getScrollItem();
                itemOffset = historyEntry.getScrollOffset();
            }
            // A null entry restores position 0 with offset 0.
            layoutManager.scrollToPositionWithOffset(itemPosition, itemOffset);
            return true;
        }
        // false means history was empty and nothing changed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys that onCreateView reads back.
        outState.putParcelableArrayList(HISTORY_STATE, history);
        outState.putParcelable(CURRENT_DIR_STATE, currentDir);
    }

    // endregion

    // region interface

    public interface ChooseFileActivityDelegate {
        void updateToolBarName(String name);

        void selectFile(File file);

        List<String> getAllowedExt();
    }

    // endregion
}
