package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.parameter.ParameterListKt;
import org.koin.java.standalone.KoinJavaComponent;
import org.koin.java.standalone.KoinJavaStarter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.multibank.api.chat.ChatRequest;
import ru.taltavia.faktura.multibank.api.chat.ChatWebSocketHandler;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragmentViewModelResolver;

/** The app's Koin module (ModuleKt) and the patched-json classes on the jobs the app gives them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppModuleTest {

    /**
     * Started as FakturaApp starts it, the module builds the log-in screen's view model (as
     * LoginFragment asks for it) from the shared log-in interactor: a reply stored there reaches
     * the screen. View models are built anew, interactors once.
     */
    /** A new start of the app (FakturaApp.onCreate), as in a new process. */
    @Before
    public void startApp() throws Exception {
        NewAppStart.start();
    }

    @Test
    public void moduleBuildsLoginViewModelOnSharedInteractor() throws Exception {
        KoinJavaStarter.startKoin(Collections.singletonList(ModuleKt.appModule));
        LoginFragmentViewModelResolver inject = new LoginFragmentViewModelResolver(
                RuntimeEnvironment.getApplication(), "", null, ParameterListKt.emptyParameterDefinition());
        ILoginFragmentViewModel viewModel = (ILoginFragmentViewModel) inject.invoke();
        assertNotSame(viewModel, inject.invoke());
        ILoginResponseInteractor interactor = KoinJavaComponent.get(ILoginResponseInteractor.class);
        assertSame(interactor, KoinJavaComponent.get(ILoginResponseInteractor.class));

        List<LoginResponse> seen = new ArrayList<>();
        viewModel.loginResponseData().observeForever(seen::add);
        LoginResponse response = LoginResponse.parse(new JSONObject(
                "{\"user\":{\"userId\":\"100200\",\"name\":\"Иванов Иван Иванович\"},\"bankInfos\":[]}"));
        interactor.update(response);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(response), seen);
    }

    /** A chat message goes out as patched-json text and comes back, as the socket echoes it, parsed. */
    @Test
    public void chatMessageRoundTrip() {
        Message sent = Message.outgoung("Добрый день! Карта «Мир»", 0);
        ChatWebSocketHandler request = new ChatWebSocketHandler(ChatRequest.sendMessage("CHAT-7", sent).toString());
        assertEquals(ChatRequest.Type.SEND, request.getType());
        assertEquals("CHAT-7", request.getChatId());

        // the server's reply: the stored copy of the message, with its id and date
        String echo = "{\"result\":0,\"info\":{\"type\":\"SEND\"},\"chatId\":\"CHAT-7\",\"messages\":[{\"id\":501,"
                + "\"locMsgId\":" + sent.getLocalId() + ",\"msg\":" + JSONObject.quote(request.getObject().get("msg").getAsString())
                + ",\"date\":\"14.12.2026 10:00:00\",\"outgoing\":true}]}";
        ChatWebSocketHandler reply = new ChatWebSocketHandler(echo);
        assertFalse(reply.hasError());
        Message back = reply.getMessages(false, 0).get(0);
        assertEquals(Long.valueOf(501), back.getId());
        assertEquals(sent.getLocalId(), back.getLocalId());
        assertEquals(sent.getText(), back.getText());
        assertEquals("14.12.2026 10:00:00", back.getDate());
    }
}
