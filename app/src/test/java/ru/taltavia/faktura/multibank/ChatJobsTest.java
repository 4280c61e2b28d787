package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Date;

import ru.taltavia.faktura.chat.client.WebSocket;
import ru.taltavia.faktura.chat.client.WebSocketState;
import ru.taltavia.faktura.multibank.api.chat.ChatWebSocket;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.chat.ui.MessageInputView;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.fragment.CallbackFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.util.TimeUtils;

/**
 * The chat and contact jobs as ivanov runs them against the bank stand-in: L1 the chat (the
 * operator's greeting, a message sent and answered, the history), L2 the bank's phones
 * (one dialled), a call-back ordered (a date forgotten first), L3 feedback sent (an empty message
 * refused first).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatJobsTest extends StartedAppTest {

    @Test
    public void contactsCallBackAndFeedback() throws Exception {
        LoginTest.logIn();
        // L2: "More" shows the bank's two phones; a tap dials the first
        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        AboutBankFragment about = shown(AboutBankFragment.class);
        RecyclerView phones = about.requireView().findViewById(R.id.aboutBankListContact);
        await(() -> listShows(phones, "8 800 100-00-01") && listShows(phones, "+7 495 100-00-01") ? true : null, "bank phones");
        clickRow(phones, "8 800 100-00-01");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:88001000001", dial.getDataString());

        // a call-back: the date left empty is asked for, then the order goes to the bank
        about.requireView().findViewById(R.id.aboutBankTextViewCallback).performClick();
        CallbackFragment callBack = await(() -> {
            CallbackFragment f = screen(CallbackFragment.class);
            return f != null && f.getView() != null && f.formLayout.getValidateControl("time") != null
                    && text(f.requireView(), "+7 (900) 000-00-01") ? f : null;
        }, "call-back form");
        callBack.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(callBack.requireView(), "Поле не заполнено") ? true : null, "date asked");
        ((DateControl) callBack.formLayout.getValidateControl("date")).setDefValue(TimeUtils.formatServerDate(new Date(System.currentTimeMillis() + 86400000L)));
        callBack.requireView().findViewById(R.id.btn).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": callBackOrder -> 0")) && windowsShow("Заявка на обратный звонок принята") ? true : null, "call-back ordered");
        ((AlertDialog) screen(ConfirmedDialog.class).getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // L3: feedback to the client's own address from the bank, first without its message
        AboutBankFragment again = await(() -> {
            AboutBankFragment f = screen(AboutBankFragment.class);
            return f != null && f.isResumed() && screen(CallbackFragment.class) == null ? f : null;
        }, "back in about the bank");
        again.requireView().findViewById(R.id.textViewFeedback).performClick();
        FeedbackFragment feedback = await(() -> {
            FeedbackFragment f = screen(FeedbackFragment.class);
            return f != null && f.getView() != null && ((TextboxControl) f.requireView().findViewById(R.id.emailClient)).getText().toString().equals("ivanov@mail.test") ? f : null;
        }, "feedback form");
        View form = feedback.requireView();
        form.findViewById(R.id.branch_spinner).findViewById(R.id.name_big).performClick();
        idle(100);
        ((TextboxControl) form.findViewById(R.id.subject)).setText("Приложение");
        form.findViewById(R.id.sendBtn).performClick();
        await(() -> text(form.findViewById(R.id.message), "Поле не заполнено") ? true : null, "message asked");
        ((TextboxControl) form.findViewById(R.id.message)).setText("Спасибо, всё работает быстро");
        // the client's address with a tag after a plus and a domain longer than four letters
        ((TextboxControl) form.findViewById(R.id.emailClient)).setText("ivanov+bank@mail.travel");
        form.findViewById(R.id.sendBtn).performClick();
        shown(SuccessFragment.class);
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": sendFeedback -> 0")));
        assertTrue(((ComboboxControl) form.findViewById(R.id.branch_spinner)).getValue() != null);
        picture("feedback sent");
    }

    /**
     * L1 the chat opened from the bank's push link: the operator's greeting from the history, a
     * message sent and the operator's answer received; opened again, the history holds them.
     */
    @Test
    public void chatWithTheBank() throws Exception {
        LoginTest.logIn();
        ChatFragment chat = chat("Здравствуйте! Чем можем помочь?");
        MessageInputView input = chat.requireView().findViewById(R.id.input);
        input.setInputText("Когда придёт новая карта?");
        input.getChildAt(1).performClick();
        await(() -> listShows(recycler(chat.requireView().findViewById(R.id.messages_list)), "Оператор ответит") ? true : null, "answer received");
        assertTrue(listShows(recycler(chat.requireView().findViewById(R.id.messages_list)), "Когда придёт новая карта?"));
        idle(1000);
        picture("chat settled");
        AppStartTest.activity.onBackPressed();
        await(() -> screen(ChatFragment.class) == null ? true : null, "chat closed");
        assertTrue(listShows(recycler(chat("Оператор ответит").requireView().findViewById(R.id.messages_list)), "Когда придёт новая карта?"));

        // a chat socket dropped as soon as it starts to connect stays closed
        WebSocket dropped = ChatWebSocket.createWebSocket().connectAsynchronously().disconnect();
        await(() -> dropped.getState() == WebSocketState.CLOSED ? true : null, "dropped socket closed");
    }

    /** The push's tap: its link opens the chat, which shows the message. */
    private static ChatFragment chat(String message) throws Exception {
        java.lang.reflect.Method onNewIntent = ru.taltavia.faktura.multibank.ui.activity.MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(AppStartTest.activity, new Intent("deep_link").putExtra("deep_link", "https://links.example/linksPage/chat"));
        return await(() -> {
            ChatFragment f = screen(ChatFragment.class);
            return f != null && f.getView() != null && listShows(recycler(f.requireView().findViewById(R.id.messages_list)), message) ? f : null;
        }, "chat with " + message);
    }
}
