/*
 * Tracks one touch gesture at a time over a RecyclerView. onInterceptTouchEvent records where the
 * finger went down and decides whether the movement is a horizontal drag. After that, onTouchEvent
 * moves the row's swipe view within its hidden widths and settles it when the finger lifts.
 * openedPosition is the state that settle, closeOpenedExcept and onChildViewAttachedToWindow
 * share, and it is what gets saved and restored. Instances are created only through
 * createOperationActionsHelper, which registers the helper as both a touch listener and a
 * child-attach listener.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a list (SwipeOpenViewHolder) be slid aside by a horizontal drag to show their
 * actions. One row is open at a time; a row left more than half open stays open, otherwise it
 * closes. The open row survives recreation through onSaveInstanceState.
 */
public class SwipeOpenItemTouchHelper implements RecyclerView.OnItemTouchListener,
        RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Bundle key under which onSaveInstanceState stores openedPosition, read back in the
     * constructor.
     */
    private static final String OPENED_POSITION = "swipe_open_helper_opened_position";
    /**
     * Length, in milliseconds, of the snap animation when a row opens or closes.
     */
    private static final long SETTLE_DURATION = 150L;

    private final RecyclerView recyclerView;
    /**
     * Minimum horizontal movement, in pixels, before a gesture counts as a swipe rather than a
     * tap.
     */
    private final int touchSlop;
    /**
     * Stored as an adapter position rather than a holder because holders are reused; NO_POSITION
     * means no row is open.
     */
    private int openedPosition = RecyclerView.NO_POSITION;

    private SwipeOpenViewHolder touched;
    private float downX;
    private float downY;
    /**
     * The swipe view's offset at the moment of touch-down, so dragging a row that is already open
     * continues from that offset. Example: a row open at -120 dragged 50 px right ends at -70.
     */
    private float startTranslation;
    private boolean dragging;

    private SwipeOpenItemTouchHelper(RecyclerView recyclerView, @Nullable Bundle savedState) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        if (savedState != null) {
            // Only the position is restored. Rows take their offset from it when they are
            // attached.
            openedPosition = savedState.getInt(OPENED_POSITION, RecyclerView.NO_POSITION);
        }
    }

    /**
     * The helper for lists whose rows hide operation actions at the end side.
     */
    public static SwipeOpenItemTouchHelper createOperationActionsHelper(RecyclerView recyclerView,
                                                                        @Nullable Bundle savedState) {
        // The constructor is private, so this is the only path, and it makes sure both listeners
        // are registered.
        SwipeOpenItemTouchHelper helper = new SwipeOpenItemTouchHelper(recyclerView, savedState);
        recyclerView.addOnItemTouchListener(helper);
        recyclerView.addOnChildAttachStateChangeListener(helper);
        return helper;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(OPENED_POSITION, openedPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch resets the gesture state and closes any other open row, even
                // when the touch lands outside a swipeable row.
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                touched = findHolder(rv.findChildViewUnder(e.getX(), e.getY()));
                if (touched != null) {
                    startTranslation = touched.getSwipeView().getTranslationX();
                }
                closeOpenedExcept(touched);
                // Returning false on down lets taps and vertical scrolls still reach the list and
                // its rows.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == null || dragging) {
                    // Once a drag has started, keep returning true so later events go to
                    // onTouchEvent.
                    return dragging;
                }
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // A drag needs to be past the slop and more horizontal than vertical. Example with
                // slop 8: dx 20, dy 5 starts a swipe; dx 20, dy 30 leaves the list to scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the list's parents from taking over the gesture while a row is being
                    // dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                // Any other action, including up and cancel, ends tracking without a settle,
                // because no drag was claimed.
                touched = null;
                dragging = false;
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (touched == null) {
            return;
        }
        View view = touched.getSwipeView();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped between minus the end width and plus the start width. Example: end 120,
                // start 0; a raw -150 becomes -120 and a raw +30 becomes 0.
                float translation = startTranslation + e.getX() - downX;
                translation = Math.max(-touched.getEndHiddenViewSize(),
                        Math.min(touched.getStartHiddenViewSize(), translation));
                view.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(touched);
                touched = null;
                dragging = false;
                break;
            default:
                break;
        }
    }

    private void settle(SwipeOpenViewHolder holder) {
        View view = holder.getSwipeView();
        float translation = view.getTranslationX();
        float target = 0;
        // A row snaps open only when it is more than half revealed. Example with end width 120: at
        // -70 it opens to -120; at -50 it closes to 0.
        if (translation < 0 && -translation > holder.getEndHiddenViewSize() / 2) {
            target = -holder.getEndHiddenViewSize();
        } else if (translation > 0 && translation > holder.getStartHiddenViewSize() / 2) {
            target = holder.getStartHiddenViewSize();
        }
        view.animate().translationX(target).setDuration(SETTLE_DURATION).start();
        if (target != 0) {
            // Records which row is now open, so a later touch can close it and a reused holder can
            // restore it.
            openedPosition = holder.getViewHolder().getBindingAdapterPosition();
            holder.notifyStartOpening();
        } else {
            // Cleared only when the closing row is the one recorded as open, so closing some other
            // row keeps the current record.
            if (openedPosition == holder.getViewHolder().getBindingAdapterPosition()) {
                openedPosition = RecyclerView.NO_POSITION;
            }
            holder.notifyEndClosing();
        }
    }

    private void closeOpenedExcept(@Nullable SwipeOpenViewHolder keep) {
        if (openedPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Null when the open row is not laid out, for example after scrolling away. Then nothing
        // closes and openedPosition is kept.
        RecyclerView.ViewHolder opened = recyclerView.findViewHolderForAdapterPosition(openedPosition);
        // The row under the finger is skipped, so the user can keep dragging the open row.
        if (opened instanceof SwipeOpenViewHolder && opened != (keep == null ? null : keep.getViewHolder())) {
            SwipeOpenViewHolder holder = (SwipeOpenViewHolder) opened;
            if (holder.getSwipeView() != null) {
                holder.getSwipeView().animate().translationX(0).setDuration(SETTLE_DURATION).start();
            }
            holder.notifyEndClosing();
            openedPosition = RecyclerView.NO_POSITION;
        }
    }

    @Nullable
    private SwipeOpenViewHolder findHolder(@Nullable View child) {
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        // A holder whose swipe view is null is treated as not swipeable, and its touches are not
        // tracked.
        if (holder instanceof SwipeOpenViewHolder && ((SwipeOpenViewHolder) holder).getSwipeView() != null) {
            return (SwipeOpenViewHolder) holder;
        }
        return null;
    }

    /**
     * A row coming onto the screen shows whether it is the open one (rows are reused).
     */
    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        SwipeOpenViewHolder holder = findHolder(view);
        if (holder != null) {
            // An open row is shown shifted by its end-side width. Any other reused row is reset to
            // 0 so it does not carry over a previous row's offset.
            boolean open = openedPosition != RecyclerView.NO_POSITION
                    && holder.getViewHolder().getBindingAdapterPosition() == openedPosition;
            holder.getSwipeView().setTranslationX(open ? -holder.getEndHiddenViewSize() : 0);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
