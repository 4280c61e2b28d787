/*
 * Lets the user pick a file or folder on device storage and returns its absolute path to the
 * caller through the activity result. The activity reads its options from the launch extras and
 * asks for storage access. A retained ItemFragment does the browsing: listRoots builds the list of
 * storage volumes, selectedItem pushes or pops directories on a history stack, and listFiles
 * refills the shared itemModelList that the adapter shows. Typing in the search view starts a
 * background SearchTask over a copy of the current listing, and its results replace what the
 * adapter shows until the query is emptied. The fragment reads the option fields through its
 * activity reference while listing, so they have to be set before any listing runs.
 */
package ru.alrotia.ACSP.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import ru.ZalteVio.JInitCSP.R;
import ru.alrotia.ACSP.tools.common.AppUtils;

/**
 * Hosts the browsing fragment and keeps the options it reads. On a pick the result always carries
 * OUT_CHOSEN_OBJECT, and carries the two external-storage extras only when the chosen path
 * contains a detected external mount point.
 */
public class FileExplorerActivity extends AppCompatActivity {
    /**
     * Separator for the fileFilter extra, so "a;b" becomes the extension list [a, b].
     */
    public static final String FILE_FILTER_SEP = ";";
    public static final String INTENT_EXTRA_IN_SHOW_HIDDEN = "showHidden";
    public static final String INTENT_EXTRA_IN_ONLY_DIRS = "onlyDirs";
    public static final String INTENT_EXTRA_IN_HIDE_EXTERNAL_STORAGE = "hideExternalStorage";
    public static final String INTENT_EXTRA_IN_FILE_FILTER = "fileFilter";
    public static final String INTENT_EXTRA_OUT_IS_EXTERNAL_STORAGE = "isExternalStorage";
    public static final String INTENT_EXTRA_OUT_EXTERNAL_STORAGE_PATH = "externalStoragePath";
    public static final String INTENT_EXTRA_OUT_CHOSEN_OBJECT = "chosenObject";

    /**
     * These defaults stay in force when the activity is started without extras.
     */
    private boolean showHidden = false;
    private boolean onlyDirs = false;
    private boolean hideExternalStorage = false;
    /**
     * Null means no extension filter, and every filter check treats an empty list the same way.
     */
    private List<String> fileFilterExtList = null;

    /**
     * The search progress frame and the "nothing found" view live in the activity layout, and
     * SearchTask shows or hides them directly.
     */
    private LinearLayout emptyView;
    private FrameLayout emptyFrameLayout;
    private TextView emptySubtitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        // Refreshed from the current display metrics on every creation, including recreation after
        // a configuration change.
        AndroidUtilities.density = getResources().getDisplayMetrics().density;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        emptySubtitleTextView = findViewById(R.id.emptySubtitleTextView);
        emptyView = findViewById(R.id.emptyView);
        emptyFrameLayout = findViewById(R.id.emptyFrameLayout);
        // On recreation the fragment manager restores the retained fragment, so a new one is added
        // only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.emptyLayout, new ItemFragment()).commit();
        }
        // From Android 11 broad file access needs the all-files permission, which the user can
        // only grant on a system settings screen. This code just opens that screen and does not
        // wait for the answer, so listFiles checks the permission again before each listing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                }
            }
        } else {
            // Below Android 11 the runtime read permission is enough, and listFiles re-checks it
            // through ActivityCompat before listing.
            PermissionHelper.checkPermissions(FileExplorerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    118);
        }

        // The extras are read after the fragment transaction is committed, but commit() runs
        // asynchronously, so these fields are set before the fragment creates its view and lists
        // the roots.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showHidden = bundle.getBoolean(INTENT_EXTRA_IN_SHOW_HIDDEN, false);
            onlyDirs = bundle.getBoolean(INTENT_EXTRA_IN_ONLY_DIRS, false);
            hideExternalStorage = bundle.getBoolean(INTENT_EXTRA_IN_HIDE_EXTERNAL_STORAGE, false);
            String fileFilterStr = bundle.getString(INTENT_EXTRA_IN_FILE_FILTER);
            convertFilterString2List(fileFilterStr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow cancels the pick. The transition override follows finish() so that the exit
        // slides to the right.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            FileExplorerActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits without trimming, so "a; b" yields " b". An entry only passes if it matches the
     * string UtilFile.extractFileExtension returns exactly, because List.contains compares whole
     * strings.
     */
    private void convertFilterString2List(String fileFilterStr) {
        if (fileFilterStr != null) {
            fileFilterExtList = Arrays.asList(fileFilterStr.split(FILE_FILTER_SEP));
        }
    }

    /**
     * Holds the browsing state. history is the stack of opened directories and itemModelList is
     * the listing on screen. A copy of that list is the input to a search.
     */
    public static class ItemFragment  extends Fragment implements ItemRecyclerViewAdapter.SelectedItem, SearchView.OnQueryTextListener {
        /**
         * The top entry is the directory on screen, and an empty stack means the storage roots are
         * shown.
         */
        private final ArrayList<HistoryEntry> history = new ArrayList<>();

        /**
         * This is the same list instance the adapter is built with. listRoots and listFiles clear
         * and refill it in place, while search results go to the adapter as separate lists.
         */
        private final List<ItemModel> itemModelList = new ArrayList<>();

        public TextView tvHeader;
        public FloatingActionButton fab;
        /**
         * Main-thread handler that SearchTask uses to post its result updates.
         */
        private volatile Handler applicationHandler;

        private ItemRecyclerViewAdapter viewAdapter;
        private SearchAdapter searchAdapter;
        private FileExplorerActivity mActivity;
        /**
         * At most one search runs at a time, because every new query cancels the previous task.
         */
        private SearchTask searchTask;
        /**
         * Mount points found by listRoots. The select button uses them to flag picks on external
         * storage, and listRoots appends to the list each time it runs.
         */
        private final List<String> externalStorageList = new ArrayList<>();

        public ItemFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
            // Retention keeps the history, the listing and a running search across configuration
            // changes. mActivity is set again in onCreateView because the activity instance
            // changes.
            setRetainInstance(true);
            mActivity = (FileExplorerActivity) getActivity();
            searchAdapter = new SearchAdapter();
            applicationHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_item_list, container, false);
            Context context = view.getContext();
            mActivity = (FileExplorerActivity) getActivity();

            // Only the first view creation lists the roots. isInit is true because viewAdapter
            // does not exist yet and is built from itemModelList just below.
            if (history.isEmpty()) {
                listRoots(true);
            }
            viewAdapter = new ItemRecyclerViewAdapter(itemModelList, this, this);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(viewAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            fab = view.findViewById(R.id.fabSelectFile);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen path comes from the adapter's current selection.
                    String filePath = viewAdapter.getSelected().getFile().getAbsolutePath();
                    Intent intent = new Intent();
                    // This is a substring test. For example, "/storage/ABCD-1234/dir/f.txt"
                    // contains "/storage/ABCD-1234", so both extras are set for the first matching
                    // entry only.
                    for (String externalStoragePath : externalStorageList) {
                        if (filePath.contains(externalStoragePath)) {
                            intent.putExtra(FileExplorerActivity.INTENT_EXTRA_OUT_IS_EXTERNAL_STORAGE, true);
                            intent.putExtra(FileExplorerActivity.INTENT_EXTRA_OUT_EXTERNAL_STORAGE_PATH, externalStoragePath);
                            break;
                        }
                    }
                    intent.putExtra(FileExplorerActivity.INTENT_EXTRA_OUT_CHOSEN_OBJECT, filePath);
                    mActivity.setResult(RESULT_OK, intent);
                    mActivity.finish();
                    FileExplorerActivity.ItemFragment.this.mActivity.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });

            tvHeader = view.findViewById(R.id.tvHeader);
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header row works as "go up": it hides the select button and then pops
                    // one history level through selectedItem(null).
                    fab.setVisibility(View.GONE);
                    selectedItem(null);
                }
            });
            // A retained fragment shows the folder it had open, with its header.
            if (!history.isEmpty()) {
                viewAdapter.setItemModelList(itemModelList);
            }

            return view;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.containers_menu, menu);
            final MenuItem item = menu.findItem(R.id.search_containers_list_menu);
            if (item != null) {
                // expandActionView opens the search field as soon as the menu is built.
                final SearchView searchView = (SearchView) item.getActionView();
                searchView.setQueryHint(getString(R.string.buttonKeyContainersSearch));
                searchView.setOnQueryTextListener(this);
                item.expandActionView();
            }
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submit to the default handling, since filtering already
            // happens on each keystroke.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Every change starts a new search, including clearing the text. An empty query makes
            // the task restore the directory listing.
            searchAdapter.filterSearch(query);
            return false;
        }

        private class SearchFilter {

            protected void search(String searchQuery) {
                // The select button stays hidden while results replace the listing.
                fab.setVisibility(View.GONE);
                if (searchTask != null) {
                    // cancel(true) interrupts the running task. doInBackground also checks
                    // isCancelled between items.
                    searchTask.cancel(true);
                    searchTask = null;
                }
                searchTask = new SearchTask(ItemFragment.this, searchQuery);
                searchTask.execute();
            }
        }

        /**
         * A static class that holds an explicit fragment reference. All of its view access goes
         * through itemFragment and that fragment's mActivity.
         */
        private static class SearchTask extends AsyncTask<Void, Void, ArrayList<ItemModel>> {
            private final ItemFragment itemFragment;
            private final String query;
            private final List<ItemModel> items;

            public SearchTask(ItemFragment itemFragment, String searchQuery) {
                this.itemFragment = itemFragment;
                this.query = searchQuery;
                // The copy is made on the UI thread at construction, so the background scan never
                // reads the list while listRoots or listFiles refill it.
                this.items = new ArrayList<>(itemFragment.itemModelList);
            }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the scan: it hides the empty message and shows
                // the progress frame.
                itemFragment.mActivity.emptyView.setVisibility(View.GONE);
                itemFragment.mActivity.emptyFrameLayout.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ItemModel> doInBackground(Void... voids) {
                ArrayList<ItemModel> result = null;
                // A null result for an empty or null query is the signal onPostExecute uses to
                // restore the plain listing.
                if (!TextUtils.isEmpty(query)) {
                    // The query is trimmed and lower-cased, and names are lower-cased the same
                    // way, so " Key " matches "mykey.txt".
                    String search = query.trim().toLowerCase();

                    result = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        ItemModel mdl = items.get(i);
                        File file = mdl.getFile();
                        // The header row has no file, so it is skipped.
                        if (file != null) {
                            // A directory is searched through its whole subtree, not only by its
                            // own name. A plain file is matched by its displayed title.
                            if (file.isDirectory()) {
                                ArrayList<File> fileArrayList = new ArrayList<>();
                                fileArrayList = listFiles(file, fileArrayList, search);
                                if (fileArrayList != null && !fileArrayList.isEmpty()) {
                                    result.addAll(createModelList(fileArrayList));
                                }
                            } else {
                                if (mdl.getTitle() != null) {
                                    if (mdl.getTitle().toLowerCase().contains(search)) {
                                        result.add(mdl);
                                    }
                                }
                            }
                        }

                        // Cancellation is only checked between top-level items, so a deep
                        // directory walk finishes before the loop stops.
                        if (isCancelled()) {
                            break;
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(final ArrayList<ItemModel> result) {
                // Runs on the main thread: it hides the progress frame, then shows the results or,
                // for a null result, the directory listing again.
                itemFragment.mActivity.emptyFrameLayout.setVisibility(View.GONE);
                if (result != null) {
                    updateSearchResults(result);
                } else {
                    itemFragment.viewAdapter.setItemModelList(itemFragment.itemModelList);
                }
                super.onPostExecute(result);
            }

            /**
             * A depth-first walk. It adds the directory itself when its name matches, then adds
             * matching files and, through recursion, matching subdirectories. It appends to the
             * list it is given and returns that same list. Unreadable directories make listFiles
             * return null and are skipped, and hidden entries are not excluded here.
             */
            private ArrayList<File> listFiles(File directory, ArrayList<File> fileArrayList, String searchQuery) {
                if (directory.getName().toLowerCase().contains(searchQuery)) {
                    fileArrayList.add(directory);
                }
                File[] files = directory.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            fileArrayList = listFiles(file, fileArrayList, searchQuery);
                        } else {
                            if (file.getName().toLowerCase().contains(searchQuery)) {
                                fileArrayList.add(file);
                            }
                        }
                    }
                }
                return fileArrayList;
            }

            /**
             * The options are applied only when onlyDirs or a non-empty extension filter is set.
             * Otherwise every found entry becomes a row.
             */
            private ArrayList<ItemModel> createModelList(ArrayList<File> fileArrayList) {
                ArrayList<ItemModel> result;
                if (itemFragment.mActivity.onlyDirs || (itemFragment.mActivity.fileFilterExtList != null && !itemFragment.mActivity.fileFilterExtList.isEmpty())) {
                    result = filterSearchResult(fileArrayList.toArray(new File[0]));
                } else {
                    result = new ArrayList<>();
                    for (File file : fileArrayList) {
                        result.add(createModel(file));
                    }
                }
                return result;
            }

            private ItemModel createModel(File file) {
                ItemModel itemModel = new ItemModel();
                itemModel.setTitle(file.getName());
                itemModel.setFile(file);
                if (file.isDirectory()) {
                    itemModel.setImageId(R.drawable.files_folder);
                    itemModel.setSubtitle(itemFragment.getString(R.string.Folder));
                } else {
                    // The extension is the text after the last dot: "a.tar.gz" gives "gz", and
                    // "README" gives "?".
                    String[] parts = file.getName().split("\\.");
                    itemModel.setExt((parts.length > 1) ? parts[parts.length - 1] : "?");
                    itemModel.setSubtitle(itemFragment.formatFileSize(file.length()));
                }
                return itemModel;
            }

            /**
             * These rules differ from filter(). onlyDirs keeps only directories. With an extension
             * filter, directories and files without an extension are dropped, and only files with
             * a listed extension remain.
             */
            private ArrayList<ItemModel> filterSearchResult(File[] files) {
                ArrayList<ItemModel> result = new ArrayList<>();
                for (File file : files) {
                    if (itemFragment.mActivity.onlyDirs) {
                        if (file.isDirectory()) {
                            result.add(createModel(file));
                        }
                    } else if (itemFragment.mActivity.fileFilterExtList != null && !itemFragment.mActivity.fileFilterExtList.isEmpty()) {
                        if (!file.isDirectory()) {
                            String extension = UtilFile.extractFileExtension(file.getName());
                            if (extension != null) {
                                if (itemFragment.mActivity.fileFilterExtList.contains(extension)) {
                                    result.add(createModel(file));
                                }
                            }
                        }
                    } else {
                        result.add(createModel(file));
                    }
                }
                return result;
            }

            /**
             * Posted to the main looper. An empty result shows the not-found message with the
             * query, and any other result is sorted first. The adapter then shows this result list
             * rather than itemModelList, so the browsing listing is kept for later.
             */
            private void updateSearchResults(final ArrayList<ItemModel> result) {
                itemFragment.applicationHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.size() == 0) {
                            itemFragment.mActivity.emptySubtitleTextView.setText(itemFragment.getString(R.string.NoFilesFoundInfo, query));
                            itemFragment.mActivity.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            itemFragment.sortFileItems(result);
                        }
                        itemFragment.viewAdapter.setItemModelList(result);
                    }
                });
            }
        }

        /**
         * Creates its SearchFilter on the first query and reuses it after that.
         */
        public class SearchAdapter {
            private SearchFilter mSearchFilter;

            void filterSearch(String query) {
                if (mSearchFilter == null) {
                    mSearchFilter = new SearchFilter();
                }
                mSearchFilter.search(query);
            }
        }

        /**
         * Rebuilds itemModelList as the roots screen, with primary storage first and then volumes
         * found in /proc/mounts. It adds no header row.
         */
        private void listRoots(boolean isInit) {
            itemModelList.clear();

            HashSet<String> paths = new HashSet<>();

            // Add main external/internal storage
            String defaultPath = Environment.getExternalStorageDirectory().getPath();

            String storageState = Environment.getExternalStorageState();
            // Primary storage is listed only when mounted. If it is removable and
            // hideExternalStorage is set, the item is built but not added, yet its path still goes
            // into paths so the mount scan skips it.
            if (storageState.equals(Environment.MEDIA_MOUNTED) || storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                ItemModel itemModel = new ItemModel();
                if (Environment.isExternalStorageRemovable()) {
                    if (!mActivity.hideExternalStorage) {
                        itemModel.setTitle(getString(R.string.SdCard));
                        itemModel.setImageId(R.drawable.files_internal);
                        itemModel.setSubtitle(getString(R.string.ExternalFolderInfo));
                        externalStorageList.add(defaultPath);
                    }
                } else {
                    itemModel.setTitle(getString(R.string.InternalStorage));
                    itemModel.setImageId(R.drawable.files_storage);
                    itemModel.setSubtitle(getString(R.string.InternalFolderInfo));
                }
                itemModel.setFile(Environment.getExternalStorageDirectory());
                if (!Environment.isExternalStorageRemovable() || !mActivity.hideExternalStorage) {
                    itemModelList.add(itemModel);
                }
                paths.add(defaultPath);
            }

            //Get Removable Storage
            if (!mActivity.hideExternalStorage) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
                    String currentLine;
                    boolean secondaryStorage = false;
                    while ((currentLine = bufferedReader.readLine()) != null) {
                        // A /proc/mounts line reads "device mountpoint type options ...", so the
                        // second token is the mount point.
                        if (currentLine.contains("vfat") || currentLine.contains("/mnt")) {
                            StringTokenizer tokens = new StringTokenizer(currentLine, " ");
                            tokens.nextToken();
                            String path = tokens.nextToken();
                            secondaryStorage = !paths.contains(path);
                            // An accepted line must be a vold block device that is not already
                            // listed and is not a secure, asec, obb, device-mapper or tmpfs mount.
                            if (secondaryStorage && currentLine.contains("/dev/block/vold") && !currentLine.contains("/mnt/secure")
                                    && !currentLine.contains("/mnt/asec") && !currentLine.contains("/mnt/obb")
                                    && !currentLine.contains("/dev/mapper") && !currentLine.contains("tmpfs")) {
                                // When the mount point is not a directory, its last segment is
                                // tried under /storage instead. For example,
                                // "/mnt/media_rw/ABCD-1234" becomes "/storage/ABCD-1234" if that
                                // path exists. 47 is the char code of '/'.
                                if (!new File(path).isDirectory()) {
                                    int index = path.lastIndexOf(47);
                                    if (index != -1) {
                                        String path2 = "/storage/" + path.substring(index + 1);
                                        if (new File(path2).isDirectory()) {
                                            path = path2;
                                        }
                                    }
                                }
                                // Recorded so that a later line for the same path is not listed
                                // twice.
                                paths.add(path);
                                try {
                                    ItemModel itemModel = new ItemModel();
                                    // Any path containing "sd", in any case, gets the SD card
                                    // title.
                                    if (path.toLowerCase().contains("sd")) {
                                        itemModel.setTitle(getString(R.string.SdCard));
                                    } else {
                                        itemModel.setTitle(getString(R.string.ExternalStorage));
                                    }
                                    itemModel.setImageId(R.drawable.files_internal);
                                    itemModel.setSubtitle(getString(R.string.ExternalFolderInfo));
                                    itemModel.setFile(new File(path));
                                    itemModelList.add(itemModel);
                                    externalStorageList.add(path);
                                } catch (Exception e) {
                                    Log.e("ACSP", e.getMessage(), e);
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    // A read or parse failure is logged, and the roots found so far are kept.
                    Log.e("ACSP", e2.getMessage(), e2);
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            Log.e("ACSP", e.getMessage(), e);
                        }
                    }
                }
            }

            // During the first view creation the adapter does not exist yet, and it is built from
            // itemModelList afterwards.
            if (!isInit) {
                viewAdapter.setItemModelList(itemModelList);
            }
        }

        /**
         * Lists a directory into itemModelList and shows it. Returns false, leaving the previous
         * listing on screen, when access is denied, the directory cannot be read or listing fails;
         * selectedItem then drops the history entry it pushed.
         */
        private boolean listFiles(File directory) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!android.os.Environment.isExternalStorageManager()) {
                    AppUtils.alertToast(mActivity, getString(R.string.PermissionReadStorageDenied));
                    return false;
                }
            } else {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AppUtils.alertToast(mActivity, getString(R.string.PermissionReadStorageDenied));
                    return false;
                }
            }
            if (!directory.canRead()) {
                // Unreadable external storage path while the storage is not mounted
                if (directory.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().toString())
                        || directory.getAbsolutePath().startsWith("/sdcard")
                        || directory.getAbsolutePath().startsWith("/mnt/sdcard")) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                            && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                        // An unmounted external path returns true without changing the listing, so
                        // its history entry stays.
                        return true;
                    }
                }
                AppUtils.errorMessage(mActivity, getString(R.string.DPCouldNotRead), false, false);
                return false;
            }
            File[] files;
            try {
                // listFiles returns null on an I/O error, which is handled below.
                files = directory.listFiles();
            } catch (Exception e) {
                AppUtils.errorMessage(mActivity, e.getLocalizedMessage(), false, false);
                return false;
            }
            if (files == null) {
                AppUtils.errorMessage(mActivity, getString(R.string.UnknownError), false, false);
                return false;
            }
            itemModelList.clear();
            // filter() applies the hidden, onlyDirs and extension options.
            ArrayList<File> arrFiles = filter(files);
            for (File file : arrFiles) {
                // Names starting with a dot are skipped here unless showHidden is set.
                if (!mActivity.showHidden && file.getName().indexOf('.') == 0) continue;
                ItemModel itemModel = new ItemModel();
                itemModel.setTitle(file.getName());
                itemModel.setFile(file);
                if (file.isDirectory()) {
                    itemModel.setImageId(R.drawable.files_folder);
                    itemModel.setSubtitle(getString(R.string.Folder));
                } else {
                    String[] parts = file.getName().split("\\.");
                    itemModel.setExt((parts.length > 1) ? parts[parts.length - 1] : "?");
                    itemModel.setSubtitle(formatFileSize(file.length()));
                }
                itemModelList.add(itemModel);
            }

            // The header row has no file and its subtitle is the current directory path. It goes
            // to index 0 and stays first after sorting, because the comparator places rows with a
            // null file before the others.
            ItemModel itemModel = new ItemModel();
            if (history.size() > 0) {
                HistoryEntry historyEntry = history.get(history.size() - 1);
                if (historyEntry.dir != null) {
                    itemModel.setSubtitle(historyEntry.dir.toString());
                    itemModel.setHeader(true);
                }
            }
            itemModelList.add(0, itemModel);

            sortFileItems(itemModelList);
            viewAdapter.setItemModelList(itemModelList);
            return true;
        }

        /**
         * Keeps an entry only if it passes all three options. Hidden entries are dropped unless
         * showHidden is set. With onlyDirs only directories remain. With an extension filter,
         * directories, files with a null extension and files with a listed extension remain.
         */
        private ArrayList<File> filter(File[] files) {
            ArrayList<File> filter = new ArrayList<>();
            for (File file : files) {
                if (!mActivity.showHidden && file.isHidden()) {
                } else {
                    if (!mActivity.onlyDirs || file.isDirectory()) {
                        if (mActivity.fileFilterExtList == null || mActivity.fileFilterExtList.isEmpty() || file.isDirectory()) {
                            filter.add(file);
                        } else {
                            String extension = UtilFile.extractFileExtension(file.getName());
                            if (extension == null || mActivity.fileFilterExtList.contains(extension)) {
                                filter.add(file);
                            }
                        }
                    }
                }
            }

            return filter;
        }

        private void sortFileItems(List<ItemModel> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            // Rows without a file come first, then directories, then files, with each group
            // ordered by name ignoring case.
            Collections.sort(list, new Comparator<ItemModel>() {
                public int compare(ItemModel f1, ItemModel f2) {
                    File fl1 = f1.getFile();
                    File fl2 = f2.getFile();
                    if (fl1 == null) {
                        return -1;
                    }
                    if (fl2 == null) {
                        return 1;
                    }
                    if (f1.getFile() == null && f2.getFile() == null) {
                        return 0;
                    }
                    boolean d1 = f1.getFile().isDirectory();
                    boolean d2 = f2.getFile().isDirectory();
                    if (d1 != d2) {
                        return d1 ? -1 : 1;
                    }
                    return f1.getFile().getName().compareToIgnoreCase(f2.getFile().getName());
                }
            });
        }

        @Override
        public void selectedItem(File file) {
            // Null means go up one level: pop the current directory, then list the entry now on
            // top or, if none remains, the roots.
            if (file == null) {
                history.remove(history.size() - 1);
                HistoryEntry historyEntry = null;
                if (history.size() > 0) {
                    historyEntry = history.get(history.size() - 1);
                }
                if (historyEntry != null) {
                    listFiles(historyEntry.dir);
                } else {
                    listRoots(false);
                }
            } else if (file.isDirectory()) {
                HistoryEntry historyEntry = new HistoryEntry();
                historyEntry.dir = file;
                history.add(historyEntry);
                if (!listFiles(file)) {
                    history.remove(historyEntry);
                }
            }
        }

        @Override
        public void onDestroy() {
            // Cancels the running search so that it does not update views after the fragment is
            // gone.
            if (searchTask != null) {
                Log.d("ACSP", "Cancel search task.");
                searchTask.cancel(true);
            }
            super.onDestroy();
        }

        /**
         * @param size file size
         * @return file size string
         */
        private String formatFileSize(long size) {
            // Uses decimal units of 1000. Each limit is 999950 rather than 1000000, so a value
            // that would round to "1000.0" moves to the next unit: 999949 bytes gives "999.9 KB"
            // and 999950 gives "1.0 MB". Larger sizes are first truncated to whole KB, MB and so
            // on, so 2,500,000 bytes gives kb 2500 and "2.5 MB".
            String retString;
            if (size < 1000L) {
                retString = String.format("%.1f B", (float) size);
            } else if (size < 999950L) {
                retString = String.format("%.1f KB", size / 1000.0);
            } else {
                long kb = size / 1000L;
                if (kb < 999950L) {
                    retString = String.format("%.1f MB", kb / 1000.0);
                } else {
                    long mb = kb / 1000L;
                    if (mb < 999950L) {
                        retString = String.format("%.1f GB", mb / 1000.0);
                    } else {
                        long gb = mb / 1000L;
                        if (gb < 999950L) {
                            retString = String.format("%.1f TB", gb / 1000.0);
                        } else {
                            long tb = gb / 1000L;
                            retString = tb < 999950L ? String.format("%.1f PB", tb / 1000.0)
                                    : String.format("%.1f EB", tb / 1E06);
                        }
                    }
                }
            }
            return retString;
        }

        /**
         * Only the directory is stored. A null dir makes listFiles leave the header subtitle
         * unset.
         */
        private static class HistoryEntry {
            File dir;
        }
    }
}
