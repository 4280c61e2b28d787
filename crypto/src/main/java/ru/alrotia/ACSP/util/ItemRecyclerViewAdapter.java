/*
 * Shows a file list in a RecyclerView and tracks at most one checked file. setItemModelList copies
 * the incoming models, moves a leading header item into the fragment's tvHeader and clears the
 * selection. bind then draws each row either as a tinted circle icon, when the model has an image
 * id, or as a colored document thumbnail labelled with its extension. Clicks on a directory hand
 * it to the SelectedItem callback, while clicks and long clicks on other rows toggle the checked
 * row, its check image and the fragment's fab. checkedPosition is shared by the listeners and
 * bind, and getSelected reads it back.
 */
package ru.alrotia.ACSP.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.ZalteVio.JInitCSP.R;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link ItemModel}.
 */
public class ItemRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Thumbnails chosen by getThumbForName; its fixed branch indices run from 0 to 3, so the array
     * needs at least these four entries.
     */
    private static final int[] documentIcons = {
            R.drawable.media_doc_blue,
            R.drawable.media_doc_green,
            R.drawable.media_doc_red,
            R.drawable.media_doc_yellow,
    };

    /**
     * Adapter position of the checked row, or NO_POSITION when none; bind compares it with each
     * row's position to decide whether to show the check image.
     */
    private int checkedPosition = RecyclerView.NO_POSITION; // No selection, by default
    private List<ItemModel> itemModelList;
    private final SelectedItem selectedItem;
    private final FileExplorerActivity.ItemFragment itemFragment;

    public ItemRecyclerViewAdapter(List<ItemModel> itemModelList,
                                   SelectedItem selectedItem,
                                   FileExplorerActivity.ItemFragment itemFragment) {
        this.itemModelList = itemModelList;
        this.selectedItem = selectedItem;
        this.itemFragment = itemFragment;
    }

    /**
     * Selection and header are reset before the copy, so a list without a header leaves tvHeader
     * hidden. Working on a copy means removing the header never touches the caller's list. For
     * example, [header "Storage", a, b] shows "Storage" above the list and gives two rows.
     */
    public void setItemModelList(List<ItemModel> itemModelList) {
        checkedPosition = RecyclerView.NO_POSITION;
        itemFragment.tvHeader.setVisibility(View.GONE);

        List<ItemModel> list = new ArrayList<>(itemModelList);
        if(!list.isEmpty()) {
            ItemModel itemModel = list.get(0);
            if(itemModel.isHeader()) {
                itemFragment.tvHeader.setText(itemModel.getSubtitle());
                itemFragment.tvHeader.setVisibility(View.VISIBLE);
                list.remove(0);
            }
        }
        this.itemModelList = list;

        // A full refresh is used because both the row count and the checked state may change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {
        ((ItemViewHolder) viewHolder).bind(itemModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    /**
     * Picks a thumbnail by substring match anywhere in the name, so "report.docx" matches ".doc"
     * and gets index 0. A name matching no list falls back to the first character after the last
     * dot, or to the first character of the name when there is no extension, taken modulo 4. For
     * "notes.md", 'm' is 109 and 109 % 4 = 1, the green icon. Null or empty names get index 0.
     */
    private int getThumbForName(String name) {
        if (name == null || name.length() == 0) {
            return documentIcons[0];
        }
        int color = -1;
        if (name.contains(".doc") || name.contains(".txt") || name.contains(".psd")) {
            color = 0;
        } else if (name.contains(".xls") || name.contains(".csv")) {
            color = 1;
        } else if (name.contains(".pdf") || name.contains(".ppt") || name.contains(".key")) {
            color = 2;
        } else if (name.contains(".zip") || name.contains(".rar") || name.contains(".ai") || name.contains(".mp3") || name.contains(".mov") || name.contains(".avi")) {
            color = 3;
        }
        if (color == -1) {
            int idx = name.lastIndexOf('.');
            String ext = (idx == -1) ? "" : name.substring(idx + 1);
            if (ext.length() != 0) {
                color = ext.charAt(0) % documentIcons.length;
            } else {
                color = name.charAt(0) % documentIcons.length;
            }
        }
        return documentIcons[color];
    }

    /**
     * Valid only while a row is checked, that is, after a click or long click set checkedPosition
     * and before the list was replaced.
     */
    public ItemModel getSelected() {
        return itemModelList.get(checkedPosition);
    }

    public interface SelectedItem {
        void selectedItem(File file);
    }

    private class ItemViewHolder
            extends RecyclerView.ViewHolder {
        private final ImageView mImageId;
        private final TextView mTitle;
        private final TextView mSubtitle;
        private final TextView mExt;
        private final ImageView checkImage;

        private ItemViewHolder(View view) {
            super(view);
            mImageId = view.findViewById(R.id.imageId);
            mTitle = view.findViewById(R.id.title);
            mSubtitle = view.findViewById(R.id.subTitle);
            mExt = view.findViewById(R.id.ext);
            checkImage = view.findViewById(R.id.checkImage);

            // The fab is hidden first and shown again only when a file ends up checked, so
            // navigating into a directory or unchecking a file leaves it hidden.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemFragment.fab.setVisibility(View.GONE);
                    // The position can be NO_POSITION while the list is being changed, and then
                    // the click is ignored.
                    int position = ItemViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Rebinds the previously checked row so that bind hides its stale check image.
                    if (checkedPosition != position) {
                        notifyItemChanged(checkedPosition);
                    }

                    ItemModel item = itemModelList.get(position);
                    File file = item.getFile();
                    // Directories are never checked by a click: they go to the callback for
                    // navigation and the selection is cleared.
                    if (file.isDirectory()) {
                        selectedItem.selectedItem(file);
                        checkedPosition = RecyclerView.NO_POSITION;
                    } else if (checkedPosition == position &&
                            checkImage.getVisibility() == View.VISIBLE) {
                        // Clicking the file that is already checked unchecks it.
                        itemFragment.fab.setVisibility(View.GONE);
                        checkImage.setVisibility(View.GONE);
                        checkedPosition = RecyclerView.NO_POSITION;
                    } else {
                        // Any other file becomes the single checked row.
                        itemFragment.fab.setVisibility(View.VISIBLE);
                        checkImage.setVisibility(View.VISIBLE);
                        checkedPosition = position;
                    }
                }
            });

            // Toggles the checked state like a short click but has no directory branch, so a
            // directory can be checked this way. The old row is rebound only while the fab is
            // showing, which is when some file is checked.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = ItemViewHolder.this.getAdapterPosition();

                    if (itemFragment.fab.isShown() && checkedPosition != position) {
                        itemFragment.fab.setVisibility(View.GONE);
                        notifyItemChanged(checkedPosition);
                    }
                    if (checkedPosition == position
                            && checkImage.getVisibility() == View.VISIBLE) {
                        itemFragment.fab.setVisibility(View.GONE);
                        checkImage.setVisibility(View.GONE);
                        checkedPosition = RecyclerView.NO_POSITION;
                    } else {
                        itemFragment.fab.setVisibility(View.VISIBLE);
                        checkImage.setVisibility(View.VISIBLE);
                        checkedPosition = ItemViewHolder.this.getAdapterPosition();
                    }
                    return true;
                }
            });
        }

        /**
         * Check visibility is set on every bind because holders are recycled across positions and
         * may still carry another row's state.
         */
        private void bind(ItemModel itemModel) {
            if (checkedPosition != getAdapterPosition()) {
                checkImage.setVisibility(View.GONE);
            } else {
                checkImage.setVisibility(View.VISIBLE);
            }

            int imageId = itemModel.getImageId();
            if (imageId != 0) {
                CombinedDrawable combinedDrawable = AndroidUtilities
                        .createCircleDrawableWithIcon(AndroidUtilities.dp(42),
                                imageId,
                                itemFragment.getContext());

                // Color keys are chosen by icon: the storage and internal icons each get their own
                // background and icon colors, and any other image id gets the folder colors.
                final String key1;
                final String key2;
                if (imageId == R.drawable.files_storage) {
                    key1 = "chat_attachLocationBackground";
                    key2 = "chat_attachLocationIcon";
                } else if (imageId == R.drawable.files_internal) {
                    key1 = "chat_attachGalleryBackground";
                    key2 = "chat_attachGalleryIcon";
                } else {
                    key1 = "files_folderIconBackground";
                    key2 = "files_folderIcon";
                }

                AndroidUtilities.setCombinedDrawableColor(combinedDrawable,
                        AndroidUtilities.getColor(key1), false);
                AndroidUtilities.setCombinedDrawableColor(combinedDrawable,
                        AndroidUtilities.getColor(key2), true);

                mImageId.setImageResource(itemModel.getImageId());
                // This drawable replaces the resource set on the line above, so the tinted circle
                // icon is what appears.
                mImageId.setImageDrawable(combinedDrawable);
                mExt.setVisibility(View.GONE);
            } else {
                // The extension is cut to at most four characters, so "jpeg2" shows "jpeg" and its
                // thumbnail is looked up from "JPEG". "JPEG" has no dot, so the fallback uses 'J'
                // (74), and 74 % 4 = 2 gives the red icon.
                String ext = itemModel.getExt();

                ext = ext.toUpperCase().substring(0, Math.min(ext.length(), 4));
                mImageId.setImageResource(getThumbForName(ext));
                mImageId.setAlpha(1.0f);
                mExt.setVisibility(View.VISIBLE);
                mExt.setText(ext.toLowerCase());
                mExt.setAlpha(1.0f);
            }
            mTitle.setText(itemModel.getTitle());
            mSubtitle.setText(itemModel.getSubtitle());
        }
    }
}
