/*
 * Shows a list of groups as one flat run of rows. Each group contributes its own row plus, while
 * it is open, one row for each child. The collapsed array is the only expansion state:
 * getItemCount and unflatten both walk it to turn a flat position into a group index and child
 * index. Group holders report taps to onGroupClick, which flips the flag and notifies the inserted
 * or removed child range. Subclasses create and bind the two kinds of holder.
 */
package ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models.ExpandableGroup;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * A list of groups, each a group row followed by its child rows. Groups start open; a tap on a
 * group row closes or opens it.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    /**
     * View types handed to the subclass factory methods, which lets them tell group rows from
     * child rows.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final List<? extends ExpandableGroup> groups;
    /**
     * One flag per group, sized once from the list given to the constructor; all start false, so
     * every group starts open.
     */
    private final boolean[] collapsed;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        // A null list gives zero groups, so getItemCount returns 0 and groups is never read.
        collapsed = new boolean[groups == null ? 0 : groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < collapsed.length; i++) {
            // Example: two groups with 2 and 3 children, the second collapsed, gives (1 + 2) + (1
            // + 0) = 4 rows.
            count += 1 + (collapsed[i] ? 0 : groups.get(i).getChildCount());
        }
        return count;
    }

    /**
     * @return {group index, child index or -1 for the group row}
     */
    private int[] unflatten(int flatPosition) {
        // Example with both groups open (2 and 3 children): flat 0 gives {0, -1}, 2 gives {0, 1},
        // 3 gives {1, -1}, 6 gives {1, 2}, and 7 throws.
        int position = flatPosition;
        for (int i = 0; i < collapsed.length; i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int children = collapsed[i] ? 0 : groups.get(i).getChildCount();
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Only group holders get the listener, so only group rows toggle.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts are unchecked. Subclasses must return holders of the types they bind, or
        // binding fails at run time.
        int[] place = unflatten(position);
        ExpandableGroup group = groups.get(place[0]);
        if (place[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, place[1]);
        }
    }

    @Override
    public void onGroupClick(int flatPosition) {
        // A tap during a layout change can report NO_POSITION; it is ignored.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int[] place = unflatten(flatPosition);
        // The child count is the same whichever way the flag flips, so the notified range matches
        // the rows that appear or disappear. Example: a group at flat 3 with 3 children collapsing
        // removes rows 4 to 6.
        int children = groups.get(place[0]).getChildCount();
        collapsed[place[0]] = !collapsed[place[0]];
        if (collapsed[place[0]]) {
            notifyItemRangeRemoved(flatPosition + 1, children);
        } else {
            notifyItemRangeInserted(flatPosition + 1, children);
        }
    }

    /**
     * Takes a group index, not a flat position.
     */
    public boolean isGroupExpanded(int groupIndex) {
        return !collapsed[groupIndex];
    }
}
