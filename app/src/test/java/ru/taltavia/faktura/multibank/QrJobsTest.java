package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.taltavia.faktura.multibank.CardJobsTest.page;
import static ru.taltavia.faktura.multibank.CardJobsTest.string;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.MlCodeScaner;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.QrErrorDialog;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;

/**
 * QR codes read by the app as ivanov shows them to it: C14 the ATM's code for a cash withdrawal,
 * G16 a GOST invoice from the gallery paid, an SBP code and a link to a web site from the camera.
 * The device's camera is Robolectric's (its preview frames handed to the app), the gallery a
 * picked picture's content URI; ML Kit's scanner is the device's stand-in ZxingBarcodeScanning.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrJobsTest extends StartedAppTest {

    /**
     * ML Kit started as its provider in the manifest starts it with the app (Robolectric runs none of
     * the manifest's providers); once in the run's class loader, as once in a process.
     */
    @Before
    public void mlKitStarted() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
    }

    /**
     * C14: "Снять наличные" on the card: 250 refused (not a multiple of 100), 3 000 asked, the
     * ATM's QR code shown to the camera; the bank's answer, and the card's balance 3 000 lower.
     */
    @Test
    public void c14CashAtAtmByQr() throws Exception {
        MainPageFragment main = LoginTest.logIn();
        CardDetailFragment detail = CardJobsTest.fromFinances(main, "Мир Классическая", CardDetailFragment.class);
        CardJobsTest.clickRow(page(detail, 0, ProductActionsFragment.class), string(R.string.withdraw_cash));
        // the first time, the introduction: closed with its button
        shown(OnBoardingFragment.class).requireView().findViewById(R.id.fragmentOnBoardingButton).performClick();
        CashWithdrawalByQrCodeFragment form = await(() -> {
            CashWithdrawalByQrCodeFragment f = screen(CashWithdrawalByQrCodeFragment.class);
            return f != null && f.isResumed() && CardJobsTest.textbox(f.requireView(), string(R.string.payment_sum)) != null ? f : null;
        }, "withdrawal form");
        View v = form.requireView();
        TextboxControl sum = CardJobsTest.textbox(v, string(R.string.payment_sum));
        sum.setText("250");
        v.findViewById(R.id.btn).performClick();
        await(() -> text(v, string(R.string.amount_must_be_multiple_of_100)) ? true : null, "250 refused");
        sum.setText("3000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        v.findViewById(R.id.btn).performClick();
        camera("ATM-7734-0042-5F1C9A");
        ConfirmedDialog done = await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Заберите наличные из банкомата") ? d : null;
        }, "withdrawal confirmed");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": cashWithdrawalByQrCode -> 0")));
        ((AlertDialog) done.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the card's balance, 125 000 before, as the products list shows it again
        AppStartTest.activity.onBackPressed();
        idle(300);
        AppStartTest.activity.onBackPressed();
        idle(300);
        CardDetailFragment card = CardJobsTest.fromFinances(main, "Мир Классическая", CardDetailFragment.class);
        await(() -> text(card.requireView(), "122") ? true : null, "balance 3 000 lower");
    }

    /**
     * G16: the payments tab's QR payment: a GOST invoice picked from the gallery opens the
     * organisation's form filled in from it, paid; from the camera, an SBP code opens the
     * merchant's form with its sum, and a link to a web site the bank's QrErrorDialog.
     */
    @Test
    public void g16PayByQr() throws Exception {
        PaymentJobsTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        scanner();
        // the gallery: the invoice's picture picked
        Uri picture = Uri.parse("content://media/external/images/media/1017");
        byte[] png = png("ST00012|Name=ООО «Теплосеть»|PersonalAcc=40702810938000012345|BankName=ПАО Сбербанк|BIC=044525225"
                + "|CorrespAcc=30101810400000000225|PayeeINN=7701234567|KPP=770101001|Sum=245000|Purpose=Оплата по счёту № 17 за отопление");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        android.view.Menu menu = AppStartTest.activity.getToolbar().getMenu();
        await(() -> menu.findItem(R.id.internal_storage), "the gallery in the scanner's menu");
        assertTrue(menu.performIdentifierAction(R.id.internal_storage, 0));
        Intent pick = shadowOf(AppStartTest.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(AppStartTest.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        TransferOtherFragment invoice = await(() -> {
            TransferOtherFragment f = screen(TransferOtherFragment.class);
            return f != null && f.isResumed() && PaymentJobsTest.control(f.requireView(), "amount") != null ? f : null;
        }, "invoice's form");
        View v = invoice.requireView();
        assertEquals("40702810938000012345", ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).getValue());
        assertEquals("ООО «Теплосеть»", ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).getValue());
        assertTrue(((TextboxControl) PaymentJobsTest.control(v, "amount")).getValue().startsWith("2450"));
        // the invoice names no VAT: chosen by the user; sent without saying whether it is a
        // utility payment, the form asks for it
        TransferFormJobsTest.pick(PaymentJobsTest.control(v, "nds"), "Без НДС");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "houseAndUtility"), string(R.string.house_and_utility_error)) ? true : null, "utility payment or not asked");
        TransferFormJobsTest.pick(PaymentJobsTest.control(v, "houseAndUtility"), string(R.string.no));
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Платёж организации");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": transferToOtherAccount -> 0")));

        // the camera: an SBP code, the merchant's form with the sum it carries
        AppStartTest.activity.onBackPressed();
        scanner();
        camera("https://qr.nspk.ru/AD10000MERCH0001?type=02&bank=100000000001&sum=35000&cur=RUB");
        FpsTransferOrganizationFragment merchant = shown(FpsTransferOrganizationFragment.class, "Пекарня «Колос»", "merchant's form");
        idle(300);
        merchant.requireView().findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Оплата через СБП");

        // a code with plain text: the bank's word over the scanner
        AppStartTest.activity.onBackPressed();
        scanner();
        camera("Просто текст");
        View said = shown(PayByQrCodeFragment.class, "QR-код не содержит данных для оплаты", "plain text refused").requireView().findViewById(R.id.empty_text);
        View bar = AppStartTest.activity.getToolbar();
        idle(300);
        await(() -> {
            int[] at = new int[2], top = new int[2];
            said.getLocationInWindow(at);
            bar.getLocationInWindow(top);
            return at[1] >= top[1] + bar.getHeight() ? true : null;
        }, "the bank's word below the toolbar");

        // a link to a web site: the bank's dialog offers to open it
        AppStartTest.activity.onBackPressed();
        scanner();
        camera("https://shop.example/order/8812");
        await(() -> {
            QrErrorDialog d = screen(QrErrorDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "shop.example") ? d : null;
        }, "QR error dialog");
        // the app made anew while it shows: the same error again
        recreate();
        QrErrorDialog error = await(() -> {
            QrErrorDialog d = screen(QrErrorDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "shop.example") ? d : null;
        }, "QR error dialog again");
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(200);

        // a picture with no code picked from the gallery: the scanner's own message
        AppStartTest.activity.onBackPressed();
        scanner();
        Uri blank = Uri.parse("content://media/external/images/media/1018");
        java.io.ByteArrayOutputStream white = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap plain = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFFFFFFFF);
        plain.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, white);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(blank, () -> new ByteArrayInputStream(white.toByteArray()));
        android.view.Menu again = AppStartTest.activity.getToolbar().getMenu();
        await(() -> again.findItem(R.id.internal_storage), "the gallery in the scanner's menu again");
        assertTrue(again.performIdentifierAction(R.id.internal_storage, 0));
        shadowOf(AppStartTest.activity).receiveResult(shadowOf(AppStartTest.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(blank));
        await(() -> windowsShow(string(R.string.qr_error)) ? true : null, "no code in the picture");
    }

    /**
     * The payments tab: the first time its QR payment's introduction; later the QR payment's
     * tile among its services. Its button opens the camera's scanner.
     */
    private static void scanner() throws Exception {
        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        idle(300);
        if (screen(OnBoardingFragment.class) == null) {
            RecyclerView services = await(() -> {
                PaymentsWithTemplatesFragment f = screen(PaymentsWithTemplatesFragment.class);
                return f != null && f.isResumed() ? (RecyclerView) f.requireView().findViewById(R.id.service_recycler) : null;
            }, "payments tab");
            int qr = 0;
            while (!PaymentJobsTest.dump(item(services, qr)).contains(string(R.string.qr_pay_for_category_type))) qr++;
            item(services, qr).performClick();
            idle(300);
        }
        // the QR payment's introduction, shown the first time: its button opens the scanner
        if (screen(OnBoardingFragment.class) != null) {
            shown(OnBoardingFragment.class).requireView().findViewById(R.id.fragmentOnBoardingButton).performClick();
        }
        await(() -> {
            QrScannerFragment f = screen(QrScannerFragment.class);
            return f != null && f.isResumed() ? f : null;
        }, "QR scanner");
    }

    /** The code held before the camera: one preview frame (NV21) with it, as the device hands it on. */
    static void camera(String code) throws Exception {
        Field field = MlCodeScaner.class.getDeclaredField("camera");
        field.setAccessible(true);
        Field scanner = QrScannerFragment.class.getDeclaredField("codeScanner");
        scanner.setAccessible(true);
        Camera camera = await(() -> {
            try {
                return scanner.get(null) == null ? null : (Camera) field.get(scanner.get(null));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, "camera on");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = qr(code, Math.min(size.width, size.height));
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                frame[y * size.width + x] = x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y) ? 0 : (byte) 255;
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** A PNG picture of the QR code, made with ZXing's encoder. */
    private static byte[] png(String code) throws Exception {
        BitMatrix qr = qr(code, 400);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        for (int i = 0; i < pixels.length; i++) pixels[i] = qr.get(i % qr.getWidth(), i / qr.getWidth()) ? 0xff000000 : 0xffffffff;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static BitMatrix qr(String code, int size) throws Exception {
        return new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }
}
