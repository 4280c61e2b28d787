/*
 * Shows a list of FileItem rows, each built in code as a vertical pair of text views, and reports
 * taps by adapter position to one optional listener. The list is kept as passed, not copied, so
 * whoever changes it must also notify the adapter.
 */
package ru.taltavia.faktura.filemanager.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.filemanager.model.FileItem;

/** Rows of the file chooser: title and, under it, free space, size or path. */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {

    private final List<FileItem> items;
    /**
     * May be set or replaced at any time, since each row reads this field when tapped rather than
     * capturing it when the row is created.
     */
    private OnItemClickListener onItemClickListener;

    public DirectoryAdapter(List<FileItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for the screen; on a density of 2.0 that is 32px at the sides
        // and 16px above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView subtitle = new TextView(parent.getContext());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(title);
        row.addView(subtitle);
        return new ViewHolder(row, title, subtitle);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // Must also set VISIBLE, because recycled rows may carry GONE from an earlier item;
        // folders made by FileItem(File) have a null subtitle and so show the title alone.
        holder.subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View itemView, TextView title, TextView subtitle) {
            super(itemView);
            this.title = title;
            this.subtitle = subtitle;
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time; while an adapter change is pending it can
                    // be RecyclerView.NO_POSITION, which is -1.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
