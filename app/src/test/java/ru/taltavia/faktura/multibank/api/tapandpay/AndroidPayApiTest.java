package ru.taltavia.faktura.multibank.api.tapandpay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The outside services the app calls, where none can be reached: Google Pay (play-services-tapandpay
 * through AndroidPayApi) and the Group-IB fraud SDK (MobileSdk, started by FakturaApp).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AndroidPayApiTest {

    /** The Tap and Pay client never connects, so no card is offered for Google Pay and no promo shows. */
    @Test
    public void googlePayUnreachableOffersNoCard() throws Exception {
        NewAppStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AndroidPayApi.init(activity);
        Field field = AndroidPayApi.class.getDeclaredField("googleApiClient");
        field.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) field.get(null);
        // the connection is tried on a worker thread and its failure comes back on the main thread
        for (int i = 0; i < 100 && client.isConnecting(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(client.isConnecting() || client.isConnected());

        List<Account> accounts = Collections.singletonList(Account.parse(new JSONObject(
                "{id:1,bankId:1,limits:[{cards:[{id:7,typeId:'VISA',num:'4276 **** **** 5678',canAddToAndroidPay:true}]}]}")));
        Card card = accounts.get(0).getLimits().get(0).getCards().get(0);
        assertTrue(card.isCanAddToAndroidPay());
        assertTrue(AccountsListsHelper.getAndroidPayCards(accounts).isEmpty());
        // the card detail screen shows neither the "in Google Pay" icon nor the add button
        int status = AndroidPayApi.getFullTokenStatus(card);
        assertFalse(AndroidPayApi.isTokenized(status));
        assertFalse(AndroidPayApi.canTokenize(status));
        assertFalse(AndroidPayApi.isPromoVisible());
    }

    /** FakturaApp's Group-IB start (R.bool.is_launch_group_ib) keeps the SDK, which then takes log-out. */
    @Test
    public void groupIbStartKeepsTheSdk() throws Exception {
        FakturaApp app = NewAppStart.start();
        Method start = FakturaApp.class.getDeclaredMethod("startGroupib");
        start.setAccessible(true);
        start.invoke(app);
        Field sdk = FakturaApp.class.getDeclaredField("groupIbSdk");
        sdk.setAccessible(true);
        assertNotNull(sdk.get(app));
        app.onLogout();
    }
}
