/*
 * Holds the chat as one list of wrappers, each holding either a message or a Date used as a day
 * header; rows are bound through MessageHolders with a view type chosen by direction and content.
 * New messages go in at index 0 through addToStart, and pages are appended at the end through
 * addToEnd. Both paths insert day headers, and addToStart also keeps the
 * RecyclerScrollMoreListener item count in step. A message already present that carries both a
 * local and a server id is treated as a confirmation, which updateByLocalId applies in place while
 * adjusting the day header after it. Clicks and long clicks on rows drive selection, tracked by
 * selectedItemsCount and the static isSelectionModeEnabled flag that the text holders also read.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.taltavia.faktura.chat.R;
import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.models.MessageContentType;
import ru.taltavia.faktura.chat.utils.ChatDateFormatter;
import ru.taltavia.faktura.chat.utils.ChatUtils;
import ru.taltavia.faktura.chat.utils.ImageLoader;
import ru.taltavia.faktura.chat.utils.LinksBehaviour;

public class MessagesListAdapter<MESSAGE extends Message> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerScrollMoreListener.OnLoadMoreListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * These values are for incoming rows. Outgoing rows use the negated value, and headers are
     * never negated.
     */
    private final static short VIEW_TYPE_DATE_HEADER = 130;
    private final static short VIEW_TYPE_TEXT_MESSAGE = 131;
    private final static short VIEW_TYPE_IMAGE_MESSAGE = 132;

    private MessagesListStyle messagesListStyle;
    private ImageLoader imageLoader;
    private LinksBehaviour linksBehaviour;
    private List<Wrapper> items;

    private LinearLayoutManager layoutManager;
    private RecyclerScrollMoreListener scrollMoreListener;

    /**
     * Static, so it is shared by every adapter instance and read by the text holders' touch
     * handling; the constructor resets it to false.
     */
    public static boolean isSelectionModeEnabled = false;
    private SelectionListener selectionListener;
    private int selectedItemsCount;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Milliseconds between the device clock and the server clock. It is passed to
     * Message.getCreatedAt wherever a message time is shown or compared.
     */
    private long timeDifference;

    /**
     * Leaves the previous value if the header can't be parsed. A device time of 12:00:05 and a
     * server time of 12:00:00 give 5000.
     */
    public void defineTimeDifference(String dateHeader) {
        Date serverDate = ChatDateFormatter.parseDateFromServer(dateHeader, 0);
        if (serverDate != null) {
            Date currentDate = new Date();
            this.timeDifference = currentDate.getTime() - serverDate.getTime();
        }
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    /**
     * Also clears the listener's previous total item count. setConfiguration must have run first.
     */
    public void clearAllMesage(){
        items.clear();
        scrollMoreListener.clearPreviousTotalItemCount();
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Returns null for an unknown type, although every type that getItemViewType returns is
        // handled. Outgoing text uses the base TextMessageViewHolder, so it shows no sender name.
        switch (viewType) {
            //incoming
            case VIEW_TYPE_TEXT_MESSAGE:
                return new MessageHolders.IncomingTextMessageViewHolder(
                        inflater.inflate(R.layout.chatui_item_incoming_text_message, parent, false),
                         messagesListStyle, imageLoader, linksBehaviour, this, this);

            case VIEW_TYPE_IMAGE_MESSAGE:
                return new MessageHolders.ImageMessageViewHolder(
                        inflater.inflate(R.layout.chatui_item_incoming_image_message, parent, false),
                        imageLoader, linksBehaviour, this, this);

            //outcoming
            case -VIEW_TYPE_TEXT_MESSAGE:
                return new MessageHolders.TextMessageViewHolder(
                        inflater.inflate(R.layout.chatui_item_outcoming_text_message, parent, false),
                        messagesListStyle, true, imageLoader, linksBehaviour, this, this);

            case -VIEW_TYPE_IMAGE_MESSAGE:
                return new MessageHolders.ImageMessageViewHolder(
                        inflater.inflate(R.layout.chatui_item_outcoming_image_message, parent, false),
                        imageLoader, linksBehaviour, this, this);

            //others
            case VIEW_TYPE_DATE_HEADER:
                return new MessageHolders.DateHeaderViewHolder(inflater.inflate(R.layout.chatui_item_date_header, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);

        if (holder instanceof MessageHolders.BaseMessageViewHolder) {
            Message message = (Message) wrapper.item;
            ((MessageHolders.BaseMessageViewHolder) holder).onBind(messagesListStyle, wrapper, timeDifference,
                    isNextSameAuthor(message, position), isPreviousSameAuthor(message, position));
            // The wrapper is stored as a tag so that onClick can find it and toggle its selection.
            holder.itemView.setTag(R.id.wrapper_data, wrapper);
        } else if (holder instanceof MessageHolders.DateHeaderViewHolder) {
            ((MessageHolders.DateHeaderViewHolder) holder).onBind((Date) wrapper.item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean isOutcoming = false;
        int viewType;

        Object item = items.get(position).item;
        if (item instanceof Message) {

            Message message = (Message) item;
            isOutcoming = message.isOutgoing();

            // An Image message with a null URL falls through to the text layout.
            if (message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null) {
                viewType = VIEW_TYPE_IMAGE_MESSAGE;
            } else {
                viewType = VIEW_TYPE_TEXT_MESSAGE;
            }
        } else {
            viewType = VIEW_TYPE_DATE_HEADER;
        }

        // An incoming text message gives 131, an outgoing image message gives -132, and a header
        // gives 130.
        return isOutcoming ? viewType * -1 : viewType;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, totalItemsCount);
        }
    }

    /**
     *  add list of messages to start position of items.
     */
    public void addToStart(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) return;

        // Read before inserting. If the first row was visible, the list returns to the top after
        // the batch; otherwise the reader's position is kept.
        boolean isNewMessagesIncome = layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0;
        for (MESSAGE message : messages) {
            // Passing false turns on the duplicate check, so known messages are updated rather
            // than added again.
            addToStart(message, false);
        }
        if (isNewMessagesIncome) layoutManager.scrollToPosition(0);
    }

    /**
     * Adds message to the start of the list
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Only non-scrolling adds skip duplicates; a scrolling add inserts the message even if it
        // is already present.
        if (!scroll && messageAlreadyInHistory(message)) {
            if (message.getLocalId() != null && message.getId() != null) {
                updateByLocalId(message.getLocalId(), message.getId(), message.getDate());
            }
            return;
        }

        // A header is added unless the current first item is a message from the same day. The
        // header goes in first and the message in front of it, so the message ends up at 0 and its
        // header at 1.
        boolean addedNewDate = !isPreviousSameDate(0, message.getCreatedAt(timeDifference));
        if (addedNewDate) {
            scrollMoreListener.incrementTotalItemCount();
            items.add(0, new Wrapper(message.getCreatedAt(timeDifference)));
        }
        scrollMoreListener.incrementTotalItemCount();
        items.add(0, new Wrapper(message));


        // Two rows were inserted when a header came with the message, otherwise one.
        int lastAddedItem;
        if (addedNewDate) {
            lastAddedItem = 2;
        } else {
            lastAddedItem = 1;
        }
        notifyItemRangeInserted(0, lastAddedItem);

        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }

        // Row 1 is rebound so its bubble style takes the newly inserted item into account.
        if (isNextSameAuthor(message, 1)) {
            notifyItemChanged(1);
        }
    }

    /**
     * Adds list of messages to the end of the list
     *
     * @param isScrollToTop whether to reverse the given list before adding it
     */
    public void addToEnd(List<MESSAGE> messages, boolean isScrollToTop) {
        // The page is dropped only when every message is already present; other duplicates are
        // filtered one at a time in generateDateHeaders. Reversing changes the caller's list in
        // place.
        if (messages == null || messages.isEmpty() || messagesAlreadyInHistory(messages)) return;

        if (isScrollToTop) {
            Collections.reverse(messages);
        }
        // If the list ends with a header for the same day as the first new message, that header is
        // removed so the day continues under one header; generateDateHeaders adds a header again
        // after that day's messages.
        if (!items.isEmpty()) {
            int lastItemPosition = items.size() - 1;
            Wrapper wrapper = items.get(lastItemPosition);
            Date lastItemDate = wrapper.item instanceof Date ? (Date) wrapper.item : null;
            if (ChatDateFormatter.isSameDay(messages.get(0).getCreatedAt(timeDifference), lastItemDate)) {
                items.remove(lastItemPosition);
                notifyItemRemoved(lastItemPosition);
            }
        }

        int lastPosition = items.size();
        generateDateHeaders(messages);
        // Everything from the old size onward is reported as inserted, headers included.
        notifyItemRangeInserted(lastPosition, items.size() - lastPosition);
    }

    private boolean messagesAlreadyInHistory(List<MESSAGE> messages) {
        if (messages == null) {
            return true;
        }
        for (MESSAGE message : messages) {
            if (!messageAlreadyInHistory(message)) {
                return false;
            }
        }
        return true;
    }

    private boolean messageAlreadyInHistory(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            Wrapper wrapper = items.get(i);
            // Duplicates are whatever Message.equals treats as equal.
            if (wrapper.item instanceof Message && ((Message) wrapper.item).equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends each new message, followed by a header when the next message falls on another day or
     * when it is the last one. Messages from Mon, Mon, Sun give Mon, Mon, [Mon], Sun, [Sun].
     */
    private void generateDateHeaders(List<MESSAGE> messages) {
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message != null && !messageAlreadyInHistory((MESSAGE) message)) {
                items.add(new Wrapper(message));

                if (messages.size() > i + 1) {
                    Message nextMessage = messages.get(i + 1);
                    if (!ChatDateFormatter.isSameDay(message.getCreatedAt(timeDifference), nextMessage.getCreatedAt(timeDifference))) {
                        items.add(new Wrapper(message.getCreatedAt(timeDifference)));
                    }
                } else {
                    items.add(new Wrapper(message.getCreatedAt(timeDifference)));
                }
            }
        }
    }

    /**
     * Gives the first message with this local id its server id and date. It then fixes the row
     * after it, which holds this message's day header when one follows. If the message is the last
     * row, no header is touched.
     */
    private void updateByLocalId(long localId, long id, String date) {
        Date dateServer = null;
        int pos = -1;

        for (int i = 0; i < items.size(); i++) {
            Wrapper wrapper = items.get(i);
            if (wrapper.item instanceof Message) {
                Message message = (Message) wrapper.item;
                if (message.getLocalId() != null && message.getLocalId() == localId) {
                    pos = i;
                    message.setId(id);
                    message.setDate(date);
                    break;
                }
            }
        }

        if (pos >= 0) {
            notifyItemChanged(pos);

            int nextPos = pos + 1;
            if (items.size() > nextPos) {
                Wrapper wrapper = items.get(nextPos);
                dateServer = ChatDateFormatter.parseDateFromServer(date, timeDifference);

                // A header followed by a message from the new day is redundant and is removed;
                // otherwise the header takes the new date. If a message from another day follows
                // directly, a new header is inserted between them.
                if (wrapper.item instanceof Date) {
                    if (isPreviousSameDate(nextPos + 1, dateServer)) {
                        scrollMoreListener.decrementTotalItemCount();
                        items.remove(nextPos);
                        notifyItemRemoved(nextPos);
                        // After the removal, nextPos holds the following message, which is
                        // refreshed too.
                        notifyItemChanged(nextPos);
                    } else {
                        wrapper.item = dateServer;
                        notifyItemChanged(nextPos);
                    }
                } else if (!isPreviousSameDate(nextPos, dateServer)) {
                    scrollMoreListener.incrementTotalItemCount();
                    items.add(nextPos, new Wrapper(dateServer));
                    notifyItemInserted(nextPos);
                    notifyItemChanged(nextPos + 1);
                }
            }
        }
    }

    /**
     * Style, layout manager and scroll listener come later through setConfiguration, which must
     * run before any add or clear because those calls use the scroll listener without a null
     * check.
     */
    public MessagesListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        items = new ArrayList<>();
        isSelectionModeEnabled = false;
    }

    public void setLinksBehaviour(LinksBehaviour linksBehaviour) {
        this.linksBehaviour = linksBehaviour;
    }

    void setConfiguration(MessagesListStyle messagesListStyle, LinearLayoutManager layoutManager,
                          RecyclerScrollMoreListener scrollMoreListener) {
        this.messagesListStyle = messagesListStyle;
        this.layoutManager = layoutManager;
        this.scrollMoreListener = scrollMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        if (selectionListener == null) {
            // Clearing the listener first unselects every row, which also turns selection mode
            // off.
            unselectAllItems();
        }
        this.selectionListener = selectionListener;
    }

    public ArrayList<Message> getSelectedMessages() {
        ArrayList<Message> selectedMessages = new ArrayList<>();
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof Message && wrapper.isSelected) {
                selectedMessages.add((Message) wrapper.item);
            }
        }
        return selectedMessages;
    }

    /**
     * Scans back from the end, where addToEnd appends, and returns the message nearest the end, or
     * null when the list has none.
     */
    public Message getLastMessage() {
        for (int i = items.size() - 1; i >= 0; i--) {
            Wrapper wrapper = items.get(i);
            if (wrapper.item instanceof Message) {
                return (Message) wrapper.item;
            }
        }

        return null;
    }

    /**
     * Copies the joined text to the clipboard and then ends selection.
     */
    public String copySelectedMessagesText(Context context, boolean reverse) {
        String text = getSelectedText(reverse);
        ChatUtils.copyToClipboard(context, text);
        unselectAllItems();
        return text;
    }

    public void unselectAllItems() {
        for (int i = 0; i < items.size(); i++) {
            Wrapper wrapper = items.get(i);
            if (wrapper.isSelected) {
                wrapper.isSelected = false;
                notifyItemChanged(i);
            }
        }
        changeSelectedItemsCount(0);
    }

    /**
     * True only when the item at this position is a message from the same day as dateToCompare;
     * headers and positions past the end give false.
     */
    private boolean isPreviousSameDate(int position, Date dateToCompare) {
        if (items.size() <= position) return false;

        if (items.get(position).item instanceof Message) {
            Date previousPositionDate = ((Message) items.get(position).item).getCreatedAt(timeDifference);
            return ChatDateFormatter.isSameDay(dateToCompare, previousPositionDate);
        }
        return false;
    }

    /**
     * Compares with the item at position - 1; a header or the start of the list is passed to
     * isSameAuthor as null.
     */
    private boolean isNextSameAuthor(Message message, int position) {
        position = position - 1;
        return message.isSameAuthor(position >= 0 && items.get(position).item instanceof Message ? ((Message) items.get(position).item) : null);
    }

    /**
     * Compares with the item at position + 1; a header or the end of the list is passed to
     * isSameAuthor as null.
     */
    private boolean isPreviousSameAuthor(Message message, int position) {
        position = position + 1;
        return message.isSameAuthor(position < items.size() && items.get(position).item instanceof Message ? ((Message) items.get(position).item) : null);
    }

    /**
     * Selection state lives on the wrapper, not the view, so it survives view recycling.
     */
    public class Wrapper<DATA> {
        DATA item;
        boolean isSelected;

        Wrapper(DATA item) {
            this.item = item;
        }
    }

    @Override
    public void onClick(View view) {

        // Taps toggle selection only when selection mode is on and a listener is set. With 2
        // selected, tapping an unselected row makes 3; deselecting the last selected row makes 0
        // and ends selection mode.
        if (selectionListener != null && isSelectionModeEnabled) {
            Wrapper wrapper = (Wrapper) view.getTag(R.id.wrapper_data);
            wrapper.isSelected = !wrapper.isSelected;

            int selectedCount = wrapper.isSelected ? selectedItemsCount + 1 : selectedItemsCount - 1;
            changeSelectedItemsCount(selectedCount);

            notifyItemChanged(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {

        // A long click turns on selection mode and replays a click, so the pressed row becomes the
        // first selection. The event is consumed even when no listener is set.
        if (selectionListener != null) {
            isSelectionModeEnabled = true;
            view.callOnClick();
        }
        return true; // consume all long click events
    }

    private void changeSelectedItemsCount(int selectedItemsCount) {
        this.selectedItemsCount = selectedItemsCount;
        // Selection mode follows the count, so it switches off whenever the count reaches 0.
        isSelectionModeEnabled = selectedItemsCount > 0;

        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    private String getSelectedText(boolean reverse) {
        ArrayList<Message> messages = getSelectedMessages();
        if (reverse) {
            Collections.reverse(messages);
        }

        StringBuilder sb = new StringBuilder();
        for (Message message : messages) {
            sb.append(message.toString()).append("\n\n");
        }
        // Each message's toString is followed by two newlines, and the trailing pair is cut, so
        // messages A and B become A, a blank line, then B.
        if (!messages.isEmpty()) {
            sb.replace(sb.length() - 2, sb.length(), "");
        }

        return sb.toString();
    }

}
