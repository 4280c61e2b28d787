/*
 * Builds the chat's input row in code: a text field that takes the spare width, with a send button
 * beside it. A tap on the button goes through onSubmit, which drops blank input and passes the
 * rest to whatever listener setInputListener stored. The listener's boolean answer decides what
 * happens to the typed text. Callers can also read or replace the text directly, for example to
 * restore a draft.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The input line of the chat: a text field and a send button. The text is handed to the
 * {@link InputListener}; it is cleared only when the listener took it.
 */
public class MessageInputView extends LinearLayout {

    private EditText messageInput;
    private ImageButton messageSendButton;
    private InputListener inputListener;

    public MessageInputView(Context context) {
        super(context);
        init(context);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the children exist however the view is created or
     * inflated.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        messageInput = new EditText(context);
        messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The field shows at most five lines at a time, so long input does not push the row up the
        // screen.
        messageInput.setMaxLines(5);
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        messageSendButton = new ImageButton(context);
        messageSendButton.setImageResource(android.R.drawable.ic_menu_send);
        messageSendButton.setBackground(null);
        messageSendButton.setOnClickListener(v -> onSubmit());
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onSubmit() {
        String text = getInputText();
        // Input made only of whitespace never reaches the listener; other input is passed
        // untrimmed, so "  hi " arrives with its spaces.
        if (text.trim().isEmpty()) return;
        // With no listener set, nothing is sent and the text stays in the field.
        if (inputListener != null && inputListener.onSubmit(text)) {
            messageInput.setText("");
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public String getInputText() {
        return messageInput.getText().toString();
    }

    public void setInputText(String text) {
        messageInput.setText(text);
        // Moves the cursor to the end of the new text, so typing continues after it.
        messageInput.setSelection(messageInput.getText().length());
    }

    public interface InputListener {
        /** @return true when the message was sent; the field is then cleared */
        boolean onSubmit(CharSequence input);
    }
}
