/*
 * Defines the RecyclerView view holders for the chat list: a day header, and message holders that
 * share bubble styling, time text and click wiring through an abstract base. The adapter calls the
 * base onBind(style, wrapper, ...), which applies the selection state and bubble style, writes the
 * time adjusted by the server time difference, and then hands off to the subclass onBind for text,
 * sender name or image. Text holders replace URLSpans with clickable spans that route to
 * LinksBehaviour. While the adapter's static selection flag is on, touches on links are ignored,
 * but they are still passed to the item view so row clicks keep working.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.taltavia.faktura.chat.R;
import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.models.MessageContentType;
import ru.taltavia.faktura.chat.utils.ChatDateFormatter;
import ru.taltavia.faktura.chat.utils.ChatUrlClickableSpan;
import ru.taltavia.faktura.chat.utils.ImageLoader;
import ru.taltavia.faktura.chat.utils.LinksBehaviour;

/**
 * Default view holders definition
 */
public class MessageHolders {

    static class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        DateHeaderViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.message_text);
        }

        /**
         * The Date comes from the header wrapper and is shown as a day label by
         * ChatDateFormatter.formatDay.
         */
        void onBind(Date date) {
            text.setText(ChatDateFormatter.formatDay(date));
        }
    }

    abstract static class BaseMessageViewHolder extends RecyclerView.ViewHolder {

        protected ViewGroup bubble;
        protected TextView time;
        /**
         * Copied from the wrapper on each bind, because the holder is recycled across rows.
         */
        protected boolean isSelected;
        protected ImageLoader imageLoader;
        protected LinksBehaviour linksBehaviour;

        public abstract void onBind(Message message, boolean isPreviousSameAuthor);

        /**
         * The bubble and time views are looked up once and may be null in layouts without them,
         * which onBind checks. The adapter passes itself as both listeners, so a click toggles
         * selection and a long click starts selection mode.
         */
        BaseMessageViewHolder(View itemView, ImageLoader imageLoader, LinksBehaviour linksBehaviour, View.OnClickListener onClickListener,
                              View.OnLongClickListener onLongClickListener) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            time = itemView.findViewById(R.id.message_time);

            this.imageLoader = imageLoader;
            this.linksBehaviour = linksBehaviour;

            itemView.setOnClickListener(onClickListener);
            itemView.setOnLongClickListener(onLongClickListener);
        }

        /**
         * The last argument to setBubble is true when the item at the previous adapter position is
         * not a message from the same author.
         */
        void onBind(MessagesListStyle messagesListStyle, MessagesListAdapter.Wrapper wrapper, long timeDifference, boolean isNextSameAuthor,
                    boolean isPreviousSameAuthor) {
            Message message = ((Message) wrapper.item);
            isSelected = wrapper.isSelected;

            if (bubble != null) {
                bubble.setSelected(isSelected);
                messagesListStyle.setBubble(bubble, message.isOutgoing(), !isNextSameAuthor);
            }

            if (time != null) {
                time.setText(ChatDateFormatter.formatTime(message.getCreatedAt(timeDifference)));

                // The subclass bind runs only inside this check, so a layout with no message_time
                // view gets no text, name or image bound.
                onBind(message, isPreviousSameAuthor);
            }
        }

        void configureLinksBehavior(TextView text) {
            text.setLinksClickable(false);
            text.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    // In selection mode, link handling is skipped and false is returned, so
                    // tapping a link only selects the row. The event is always forwarded to
                    // itemView so its click and long-click listeners still fire.
                    boolean result = MessagesListAdapter.isSelectionModeEnabled ? false : super.onTouchEvent(widget, buffer, event);
                    itemView.onTouchEvent(event);
                    return result;
                }
            });
        }

    }

    static class TextMessageViewHolder extends BaseMessageViewHolder {

        protected TextView text;

        TextMessageViewHolder(View itemView, MessagesListStyle messagesListStyle, boolean isOutgoing, ImageLoader imageLoader,
                              LinksBehaviour linksBehaviour, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            super(itemView, imageLoader, linksBehaviour, onClickListener, onLongClickListener);
            text = itemView.findViewById(R.id.message_text);
            // isOutgoing selects the link colour for the outgoing or incoming style.
            messagesListStyle.setLinkTextColor(text, isOutgoing);
            configureLinksBehavior(text);
        }

        /**
         * Returns null for null or empty input. Flag 0 is Html.FROM_HTML_MODE_LEGACY.
         */
        public static Spanned getHtmlFromString(String html) {
            if (TextUtils.isEmpty(html)) {
                return null;
            }
            return Html.fromHtml(html, 0);
        }

        @Override
        public void onBind(Message message, boolean isPreviousSameAuthor) {
            if (text != null) {
                // Anchor markup is parsed as HTML only when a LinksBehaviour is set and the
                // TextView currently holds Spannable text. Otherwise the string is shown as it is,
                // markup included.
                if (message.getText().contains("<a href")) {
                    if (linksBehaviour != null && text.getText() instanceof Spannable) {
                        setHtmlUrl(message);
                    } else {
                        text.setText(message.getText());
                    }
                } else {
                    text.setText(message.getText());
                }

                // Each URLSpan still in the text is swapped for a ChatUrlClickableSpan over the
                // same range with the same flags, so a tap goes to LinksBehaviour. Spans that
                // setHtmlUrl created are plain ClickableSpans, so getUrls does not return them.
                if (linksBehaviour != null && text.getText() instanceof Spannable) {
                    Spannable spanText = (Spannable) text.getText();
                    final URLSpan[] currentSpans = text.getUrls();
                    for (URLSpan span : currentSpans) {
                        spanText.setSpan(new ChatUrlClickableSpan(span.getURL(), linksBehaviour), spanText.getSpanStart(span), spanText.getSpanEnd(span),
                                spanText.getSpanFlags(span));
                        spanText.removeSpan(span);
                    }
                }
            }
        }

        /**
         * Parses the message as HTML and replaces each URLSpan with a ClickableSpan. On a tap,
         * that span first offers the URL to LinksBehaviour; if openUrl returns false, it falls
         * back to usuallySpanClick.
         */
        public void setHtmlUrl(final Message message) {

            final SpannableString sp = new SpannableString(getHtmlFromString(message.getText()));
            final int length = sp.length();
            final URLSpan[] currentSpans = sp.getSpans(0, length, URLSpan.class);
            for (final URLSpan span : currentSpans) {
                final ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!linksBehaviour.openUrl(span.getURL())) usuallySpanClick(span.getURL(), text.getContext());
                    }
                };
                sp.setSpan(clickable, sp.getSpanStart(span), sp.getSpanEnd(span), sp.getSpanFlags(span));
                sp.removeSpan(span);
            }
            text.setText(sp);
            // This keeps the movement method from configureLinksBehavior on this TextView.
            configureLinksBehavior(text);
        }

        /**
         * Opens the URL with an ACTION_VIEW intent and passes this app's package as
         * Browser.EXTRA_APPLICATION_ID. If no activity handles the intent, the failure is only
         * logged.
         */
        public void usuallySpanClick(final String url, Context context) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }
    }

    static class IncomingTextMessageViewHolder extends TextMessageViewHolder {

        private TextView fromName;

        IncomingTextMessageViewHolder(View itemView, MessagesListStyle messagesListStyle, ImageLoader imageLoader, LinksBehaviour linksBehaviour,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            super(itemView, messagesListStyle, false, imageLoader, linksBehaviour, onClickListener, onLongClickListener);
            fromName = itemView.findViewById(R.id.message_from_name);
        }

        @Override
        public void onBind(Message message, boolean isPreviousSameAuthor) {
            super.onBind(message, isPreviousSameAuthor);

            if (fromName != null) {
                // The sender name is shown only when the next item in the list is not a message
                // from the same author. Setting null leaves the text empty, so the length check
                // hides the view, as it also does for an empty name.
                fromName.setText(isPreviousSameAuthor ? null : message.getFromName());
                fromName.setVisibility(fromName.getText().length() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    static class ImageMessageViewHolder extends BaseMessageViewHolder {

        protected ImageView image;

        ImageMessageViewHolder(View itemView, ImageLoader imageLoader, LinksBehaviour linksBehaviour,
                               View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            super(itemView, imageLoader, linksBehaviour, onClickListener, onLongClickListener);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(Message message, boolean isPreviousSameAuthor) {
            // Binding happens only when there is an ImageView, a loader and a message of the Image
            // content type; fetching and display are left to ImageLoader.
            if (image != null && imageLoader != null) {
                if (message instanceof MessageContentType.Image) {
                    MessageContentType.Image messageWithImage = (MessageContentType.Image)message;

                    imageLoader.loadImage(messageWithImage.getImageUrl(), image);
                }
            }
        }
    }
}
