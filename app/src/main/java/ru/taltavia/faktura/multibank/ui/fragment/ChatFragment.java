/*
 * Runs a chat over a WebSocket whose callbacks, routed through a ChatAdapter listener, drive the
 * screen. After connecting it asks the server for a chat. A CHAT reply stores the chat id and
 * triggers the first history request, HISTORY replies append older messages, and INCOMING replies
 * prepend new ones. Sending and paging go out only while the socket is open. Connect errors and
 * disconnects set the socket to null so that the retry button or reconnectChat can build a fresh
 * one. The unsent draft is saved to preferences on pause and restored on resume, and the keyboard
 * height drives a spacer view and the bottom navigation.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.chat.client.WebSocket;
import ru.taltavia.faktura.chat.client.WebSocketException;
import ru.taltavia.faktura.chat.client.WebSocketFrame;
import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.ui.MessageInputView;
import ru.taltavia.faktura.chat.ui.MessagesListAdapter;
import ru.taltavia.faktura.chat.ui.MessagesListView;
import ru.taltavia.faktura.chat.utils.LinksBehaviour;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.chat.ChatAdapter;
import ru.taltavia.faktura.multibank.api.chat.ChatRequest;
import ru.taltavia.faktura.multibank.api.chat.ChatWebSocket;
import ru.taltavia.faktura.multibank.api.chat.ChatWebSocketHandler;
import ru.taltavia.faktura.multibank.api.push.PushListenerService;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.KeyboardManager;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;

public class ChatFragment extends BaseFragment implements BackInterface, MessageInputView.InputListener,
        MessagesListAdapter.SelectionListener, MessagesListAdapter.OnLoadMoreListener, ChatAdapter.Delegate,
        View.OnClickListener, LinksBehaviour {

    public static final String TAG_CHAT_TEST = "tag test chat";
    /**
     * Null means there is no usable connection. checkWebSocket creates one lazily, and the error
     * and disconnect callbacks reset it to null so the next check builds a new socket.
     */
    private WebSocket webSocket;

    private ViewState viewState;
    private MessagesListAdapter<ru.taltavia.faktura.chat.models.Message> messagesAdapter;
    /**
     * Set only from the server's CHAT reply. On the first connect it is null; after a reconnect it
     * still holds the previous id, which onConnected sends back when asking for a chat.
     */
    private String chatId;
    private MessageInputView input;
    private Disposable keyboardDisposable;
    private View resizeView;
    /**
     * These are preference keys for the unsent draft. The flag says whether the stored text is
     * current, because an empty draft does not overwrite the stored string.
     */
    private final String SAVED_TEXT = "ChatFragment_saved_text";
    private final String IS_TEXT_SAVED = "ChatFragment_is_text_saved";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        // Asks the activity window to resize for the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        viewState = new ViewState(rootView, savedInstanceState, true);
        if (viewState.getRepeatBtn() != null) {
            // Retry only calls checkWebSocket, which reuses any non-null socket, so it depends on
            // the error callbacks having cleared the field.
            viewState.getRepeatBtn().setOnClickListener(view -> checkWebSocket());
        }

        input = rootView.findViewById(R.id.input);
        input.setInputListener(this);

        MessagesListView messagesListView = (MessagesListView) rootView.findViewById(R.id.messages_list);
        // The fragment itself handles link taps, selection changes and paging requests coming from
        // the list.
        messagesListView.setAdapter(messagesAdapter = new MessagesListAdapter<>(null));
        messagesAdapter.setLinksBehaviour(this);
        messagesAdapter.setSelectionListener(this);
        messagesAdapter.setLoadMoreListener(this);

        // Connects right away; the empty state with the chat error is shown instead if no socket
        // could be created.
        checkWebSocket();

        String version = String.valueOf(Build.VERSION.SDK_INT);
        // Device details are written to the crash-report log, prefixed with the same text as
        // TAG_CHAT_TEST.
        FakturaApp.crashlytics.log("tag test chat" + "Android version : " + version);
        FakturaApp.crashlytics.log("tag test chat" + "Device name : " + getDeviceName());
        resizeView = rootView.findViewById(R.id.viewResize);
        initKeyboardManager();
        return rootView;
    }

    private void initKeyboardManager() {
        // The status stream emits a number, with zero meaning no keyboard. While it is nonzero,
        // the bottom navigation is hidden and the spacer height is set to the value minus the
        // input bar height; for example, 900 with a 150-high input gives 750. Both branches cast
        // the host to MainActivity, and the subscription casts it to BaseActivity.
        keyboardDisposable = new KeyboardManager((BaseActivity) requireActivity()).status().subscribe((i) -> {
            if (i != 0) {
               ((MainActivity) requireActivity()).bottomNavigationViewVisibility(false);
                resizeView.getLayoutParams().height = i - input.getHeight();
                resizeView.setVisibility(View.VISIBLE);
            } else {
                ((MainActivity) requireActivity()).bottomNavigationViewVisibility(true);
                resizeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the model already starts with the manufacturer (case-sensitive), the model alone is
     * used, so the brand does not appear twice. For example, manufacturer "samsung" and model
     * "SM-G960F" give "Samsung SM-G960F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace character; null or empty
     * input is returned unchanged. Non-letters do not use up the flag, so "hello world" becomes
     * "Hello World" and "1st run" becomes "1St Run".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitaliseNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitaliseNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitaliseNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitaliseNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Plays the layout's motion transition to its end state once the view exists.
        MotionLayout motionLayout = getView().findViewById(R.id.motion_chat);
        motionLayout.transitionToEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        //отменяем уведомление чата
        Context context = getContext();
        // getContext can be null when the fragment is detached, so the manager lookup is guarded.
        NotificationManager notificationManager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(3);
        }

        // Runs on every resume, after the notification is cancelled.
        loadInputText();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The draft is saved on every pause so it survives leaving the screen.
        saveInputText(input.getInputText());
    }

    private void saveInputText(String text) {
        // An empty draft only clears the flag and leaves the old string in preferences;
        // loadInputText ignores that string while the flag is false.
        if (!text.isEmpty()) {
            FakturaApp.getPrefs().edit().putString(SAVED_TEXT, text).apply();
        }
        FakturaApp.getPrefs().edit().putBoolean(IS_TEXT_SAVED, !text.isEmpty()).apply();
    }

    private void loadInputText() {
        // Restores only when a draft was saved and the field is empty, so text still in the view
        // is never overwritten.
        if (FakturaApp.getPrefs().getBoolean(IS_TEXT_SAVED, false) &&
                input.getInputText().isEmpty()) {
            input.setInputText(FakturaApp.getPrefs().getString(SAVED_TEXT, ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the keyboard updates tied to this view; the socket is kept until onDestroy.
        if (keyboardDisposable != null) {
            keyboardDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            webSocket.disconnect();
        }
    }

    /**
     * Creates and registers a socket only when none exists, then connects if the socket reports it
     * can. A failed creation shows the chat error and leaves the field null for the next attempt.
     * Progress is shown before the asynchronous connect, and the outcome arrives through
     * onConnected or onConnectError.
     */
    protected void checkWebSocket() {
        if (webSocket == null) {
            webSocket = ChatWebSocket.createWebSocket();
            if (webSocket == null) {
                viewState.setEmptyShow(R.string.chat_error);
            } else {
                webSocket.addListener(new ChatAdapter(this));
            }
        }
        if (webSocket != null && webSocket.canConnect()) {
            viewState.setProgressShowImmediately();
            webSocket.connectAsynchronously();
        }
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        // The first message on every connection requests the chat using the last known id; the
        // reply comes back as the CHAT type in onTextMessage.
        websocket.sendText(ChatRequest.newChat(chatId).toString());
        Session.updateLastUpdateSessionTime();
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) {
        // The raw frame is parsed once; a null type is ignored.
        ChatWebSocketHandler handler = new ChatWebSocketHandler(text);
        ChatRequest.Type type = handler.getType();
        if (type != null) {
            switch (type) {
                case CHAT:
                    // An error on CHAT or HISTORY closes the socket, which leads to onDisconnected
                    // showing the network error.
                    if (handler.hasError()) {
                        websocket.disconnect();
                    } else {
                        chatId = handler.getChatId();
                        // The server date sets the time offset used to timestamp incoming and
                        // outgoing messages. onLoadMore(0, 0) then requests the first history
                        // page; it ignores both arguments.
                        messagesAdapter.defineTimeDifference(handler.getServerDate());
                        onLoadMore(0, 0);
                    }
                    break;
                case HISTORY:
                    if (handler.hasError()) {
                        websocket.disconnect();
                    } else {
                        // History is added at the end of the list, while incoming and sent
                        // messages go to the start.
                        messagesAdapter.addToEnd(handler.getMessages(false, 0), true);
                        viewState.setContentShow();
                    }
                    break;
                case INCOMING:
                    if (!handler.hasError()) {
                        messagesAdapter.addToStart(handler.getMessages(true, messagesAdapter.getTimeDifference()));
                        // While the app is in the background, a chat notification is shown in
                        // addition to the list update.
                        if (!FakturaApp.isApplicationInForeground()) {
                            PushListenerService.showChatMessage(getContext());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void reconnectChat() {
        // Drops the current socket reference and clears the list, so history is reloaded once the
        // new CHAT reply arrives.
        this.webSocket = null;
        messagesAdapter.clearAllMesage();
        this.checkWebSocket();
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        // Nulls the socket so that retry builds a new one.
        viewState.setErrorShow(R.string.error_no_network);
        webSocket = null;
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        viewState.setErrorShow(R.string.error_no_network);
        webSocket = null;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Passes the id of the adapter's last message as the paging anchor, or null when the list
        // is empty. Nothing is sent while the socket is not open.
        if (webSocket != null && webSocket.isOpen()) {
            ru.taltavia.faktura.chat.models.Message lastMessage = messagesAdapter.getLastMessage();
            webSocket.sendText(ChatRequest.getHistory(chatId, null, lastMessage == null ? null : lastMessage.getId()).toString());
        }
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        if (webSocket != null && webSocket.isOpen()) {
            // The outgoing message is shown locally before it is sent, timestamped with the server
            // offset. False is returned when the socket is not open.
            ru.taltavia.faktura.chat.models.Message message = ru.taltavia.faktura.chat.models.Message.outgoung(input.toString(), messagesAdapter.getTimeDifference());
            messagesAdapter.addToStart(message, true);
            webSocket.sendText(ChatRequest.sendMessage(chatId, message).toString());
            return true;
        }
        return false;
    }

    @Override
    public boolean openUrl(String url) {
        FragmentActivity activity = getActivity();
        UiUtils.hideKeyboard(activity);
        // Only app deep links opened inside MainActivity are handled; every other URL returns
        // false.
        if (DeepLinkUtils.isFakturaLink(activity, url) &&
                activity instanceof MainActivity) {
            ((MainActivity) activity).doAction(DeepLinkUtils.getIntent(url));
            return true;
        }
        return false;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.chat);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears any existing items before inflating the chat actions and the close button.
        menu.clear();
        inflater.inflate(R.menu.chatui_menu_actions, menu);
        inflater.inflate(R.menu.menu_close, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_copy);
        if (menuItem != null) {
            // The copy action is visible only while the adapter's static selection flag is on.
            // onSelectionChanged invalidates the menu so this check runs again.
            menuItem.setVisible(MessagesListAdapter.isSelectionModeEnabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_copy) {
            messagesAdapter.copySelectedMessagesText(getContext(), true);
            UiUtils.showToast(getContext(), R.string.chatui_copied_message, Toast.LENGTH_LONG);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionChanged() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean customBackBehaviour() {
        // Back first leaves selection mode and returns true to consume the press; false lets
        // normal back handling run.
        if (MessagesListAdapter.isSelectionModeEnabled) {
            messagesAdapter.unselectAllItems();
            return true;
        }
        return false;
    }
}
