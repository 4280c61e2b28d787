package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of chat messages, newest at the bottom: a reversed vertical list whose index 0 is the
 * newest row. Scrolling up asks the adapter's listener for older messages.
 */
public class MessagesListView extends RecyclerView {

    private static final float SCROLL_SPEED = 2f;

    public MessagesListView(Context context) {
        super(context);
    }

    public MessagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the adapter with the list's layout, style and paging. */
    public <MESSAGE extends ru.taltavia.faktura.chat.models.Message> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearSmoothScrollerLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, true, SCROLL_SPEED);
        RecyclerScrollMoreListener scrollMoreListener = new RecyclerScrollMoreListener(layoutManager, adapter);

        setItemAnimator(itemAnimator);
        setLayoutManager(layoutManager);
        adapter.setConfiguration(new MessagesListStyle(getContext()), layoutManager, scrollMoreListener);
        addOnScrollListener(scrollMoreListener);

        super.setAdapter(adapter);
    }
}
