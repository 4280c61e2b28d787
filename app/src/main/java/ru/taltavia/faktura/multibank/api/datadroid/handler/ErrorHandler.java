/*
 * Checks every server reply for its "response" envelope and result code. On code 0 it returns the
 * payload; on any other code it throws a CustomRequestException whose details bundle holds
 * whatever that code's payload parses into, such as forms, OTP settings, warnings, a 3DS URL,
 * deep-link data, timers or a universal response. processErrors is the central path. It parses the
 * envelope and lets the request see the code through VerifyCodeListener and VerifyErrorListener.
 * It then walks nested labeled blocks, where each code either throws at once or breaks out to the
 * shared checks at the end. isRepeat, FORM_PARAMS and the registered deep-link view model are
 * static state shared across all calls, and getTextError maps private codes to display strings.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.custom.patched.json.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.Confirm3ds20To;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.DeepLinkShareObject;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Otp;
import ru.taltavia.faktura.multibank.model.UpdateApplicationWarning;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.OpenDepositPaperlessAnswer;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.SbpayRegistrationStatus;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkViewModel;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Обработчик ошибок для запросов.
 * Задача обработчика - преобразовать приватные коды ошибок в сообщение, которое
 * отображается пользователю, а также преобразовать JSON в объекты java, если это требуется
 * согласно коду ошибки.
 */
public class ErrorHandler {

    public static final String STRING_ID = "string_id";
    public static final String ID = "id";
    public static final String DEEP_LINK = "deeplink";
    public static final String BUTTONS = "buttons";
    public static final String WARNINGS = "warnings";
    /**
     * When the error payload has this key, Session.parse is run on the payload before any
     * code-specific handling.
     */
    public static final String SESSION_ID_KEY = "sessionId";
    /**
     * Only together with ID does this key set isRepeat and add the sleep time and id to the
     * details.
     */
    public static final String SLEEP_TIME = "sleepTime";

    /**
     * Set through setDeepLinkViewModel and may stay null. When it is set, it receives FORM_PARAMS
     * whenever a deep-link payload carries paramObject.
     */
    private static DeepLinkViewModel deepLinkViewModel;

    /**
     * SparseIntArray.get returns 0 for codes that are not mapped, and getTextError treats that 0
     * as the "no code" fallback.
     */
    private static final SparseIntArray SERVER_ERRORS = new SparseIntArray();

    static {
        SERVER_ERRORS.put(ErrorHandler.SERVICE_UNAVAILABLE, R.string.server_error_code_1);
        SERVER_ERRORS.put(ErrorHandler.NEED_UPDATE_APP, R.string.server_error_code_7);
        SERVER_ERRORS.put(ErrorHandler.INVALID_PARAMETERS, R.string.server_error_code_100);
        SERVER_ERRORS.put(ErrorHandler.ERROR_IN_REPEAT_TRANSFER_REQUEST, R.string.payment_successfully_sent);
    }

    /**
     * Set when an error payload carries both sleepTime and id. While it is true, the next non-zero
     * reply other than NEED_REPEAT_TRANSFER_REQUEST is replaced by
     * ERROR_IN_REPEAT_TRANSFER_REQUEST. It is cleared on success, on SHOW_SBPAY_DIALOG, or by that
     * replacement.
     */
    public static boolean isRepeat = false;

    // cообщение об ошибке по приватному коду
    public static String getTextError(Context context, final int resultError, String serverMsg) {
        //вместо -101 (SERVER_MESSAGE_CODE) пихаем текст пришедший с сервера
        if (resultError == SERVER_MESSAGE_CODE)
            return serverMsg;

        // For example, -100 gives server_error_code_100, while 42 is not mapped, gives 0 and falls
        // back to server_error_no_code. A null context returns null for every code except -101,
        // which returns the server text.
        final int errorMsg = SERVER_ERRORS.get(resultError);
        return context == null ? null : context.getString(errorMsg == 0 ? R.string.server_error_no_code : errorMsg);
    }

    /**
     * Фуникция проверки ответа на наличие ошибок.
     *
     * @param response ответ от сервера
     * @return вложенный объект "object" из "response"
     * @throws JSONException          случай, когда ответ искажен
     * @throws CustomRequestException случай, когда сервер вернул код ошибки
     */
    public static JSONObject processErrors(String response) throws JSONException, CustomRequestException {
        // No request is passed, so neither listener hook runs, and the payload under "object" is
        // returned.
        return processErrors(response, null, true);
    }

    /**
     * Получение сообщения "message" из ответа сервера после проверки ответа на наличие ошибок.
     *
     * @param response ответ от сервера
     * @return сообщение из объекта "response"
     * @throws JSONException          случай, когда ответ искажен
     * @throws CustomRequestException случай, когда сервер вернул код ошибки
     */
    public static String getMessage(String response) throws JSONException, CustomRequestException {
        // With lookupInnerResponse false, the message is read from the envelope itself. This line
        // only returns when the result is 0, since any other code throws first.
        return getMessage(processErrors(response, null, false));
    }

    /**
     * Replaced by each deep-link payload that has paramObject, and otherwise keeps the value from
     * the last such reply.
     */
    public static FormParams FORM_PARAMS;

    private static final String PARAM_OBJECT = "paramObject";
    private static final String SHARE_OBJECT = "shareObject";

    public static final int OK = 0;

    public static final int SERVICE_UNAVAILABLE = -1;

    public static final int VERIFY_CODE = 1;
    public static final int VERIFY_3DS_CODE = 2;
    public static final int SESSION_EXPIRED_CODE = 3;
    public static final int COURSES_CHANGED = 4;
    public static final int WARNING_CODE = 5;
    public static final int SERVICE_FORM_HAS_BEEN_CHANGED = 6;
    public static final int OBJECT_NOT_FOUND = 7;
    public static final int NEW_SERVICE_FORM_SCREEN = 8;
    public static final int CHANGE_TEMP_PASSWORD = 9;
    public static final int USE_TRANSFERS_TO_OWN_ACCS = 10;
    public static final int NEED_PUSH_CONFIRM = 11;
    public static final int NEED_PUSH_CONFIRM_AUTHORIZED = 12;
    public static final int NEED_UPDATE_APPLICATION = 13;
    public static final int DEPOSIT_FORM_HAS_BEEN_CHANGED = 14;
    public static final int REQUEST_ALREADY_SENT = 15;
    public static final int COMMISSION_CHANGED = 16;
    public static final int NEED_REPEAT_TRANSFER_REQUEST = 17;
    public static final int DEEP = 18;
    public static final int VERIFY_3DS_2_0_CODE = 19;
    public static final int SHOW_SBPAY_DIALOG = 20;
    public static final int GROUP_PAYMENT = 22;
    public static final int MOVING_THIRD_PARTY_SITE = 23;
    public static final int UNIVERSAL_RESPONSE = 24;
    public static final int SHOW_TIMER_SCREEN = 25;


    public static final int BLOCK_CODE_TIMES = -203;
    public static final int QR_CODE_NOT_FOUND = -204;
    /**
     * Private and used here only to choose its message text in SERVER_ERRORS.
     */
    private static final int NEED_UPDATE_APP = -7;
    public static final int DEVICES_CHANGED = -97;
    public static final int PIN_CODE_NOT_SET = -98;
    public static final int INSTANCE_ID_NOT_FOUND = -99;
    public static final int REG_CLIENT_NOT_FOUND = -95;
    public static final int INVALID_PARAMETERS = -100;
    public static final int ERROR_IN_REPEAT_TRANSFER_REQUEST = -300;
    public static final int SERVER_MESSAGE_CODE = -101;
    public static final int LOGIN_BLOCK_BUT_LOGIN_RECOVER_ALLOW = -102;
    public static final int LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW = -103;
    public static final int WRONG_CODE_BUT_ONE_MORE_COME = -104;
    public static final int TIMEOUT_EXCEPTION = -505;
    public static final int OTP_TIMEOUT = -109;
    public static final String TIME_TO_UNLOCK = "timeToUnlock";

    private static String getMessage(JSONObject response) {
        // Null-safe: a missing object or a missing "message" gives null.
        return response == null ? null : JsonParser.getNullableString(response, "message");
    }

    /**
     * Фуникция проверки ответа на наличие ошибок.
     *
     * @param response            ответ от сервера
     * @param requestInstance     запрос, который пошел на выполнение
     * @param lookupInnerResponse если значение true, функция возвращает вложенный объект "object",
     *                            в противном случае возвращается "response"
     * @return вложенный объект "object" или "response", в зависимости от lookupInnerResponse
     * @throws JSONException          случай, когда ответ искажен
     * @throws CustomRequestException случай, когда сервер вернул код ошибки
     */
    public static JSONObject processErrors(String response, final Request requestInstance, boolean lookupInnerResponse) throws JSONException, CustomRequestException {
        // The reply must parse as a JSON object containing a "response" object. Malformed text
        // makes the JSONObject constructor throw, and a missing envelope throws just below.
        final JSONObject json = new JSONObject(response).optJSONObject("response");
        // проверяем на верность структуру ответа
        if (json == null)
            throw new JSONException("wrong structure of response from server: there are no required fields");

        // получаем статус ответа
        final int resultError = JsonParser.getNotNullableInt(json, "result", 0);
        // optJSONObject gives null when "object" is absent or not an object, so every branch below
        // that reads the payload checks it for null or copes with it.
        final JSONObject jsonObject = json.optJSONObject("object");

        // если в запросе есть реализация интерфейса проверки кода, тогда проверяем код
        if (requestInstance instanceof VerifyCodeListener)
            ((VerifyCodeListener) requestInstance).verifyCode(resultError);

        // не возникло ошибок
        if (resultError == OK) {
            isRepeat = false;

            // For example, a success reply with lookupInnerResponse true returns the value under
            // "object", which may be null.
            return lookupInnerResponse ? jsonObject : json;
        }

        // возникла ошибка
        if (resultError == SHOW_SBPAY_DIALOG) {
            // Clearing the flag here, before the repeat check below, keeps this code from being
            // replaced by ERROR_IN_REPEAT_TRANSFER_REQUEST.
            isRepeat = false;
        }

        // The message comes from the envelope. This one exception object is reused, and most
        // branches only attach different details before throwing it.
        final CustomRequestException requestException = new CustomRequestException(resultError, getMessage(json));

        // даём запросу возможность самому обработать ошибку
        if (requestInstance instanceof VerifyErrorListener) {
            // A non-null bundle from the request ends processing with that bundle as the details.
            // A null bundle lets the generic handling continue.
            Bundle details = ((VerifyErrorListener) requestInstance).verifyError(resultError, jsonObject);
            if (details != null)
                throw requestException.setDetails(details);
        }

        // For example, if a previous reply set isRepeat and this reply has code 5, the caller gets
        // -300 without details and the flag resets. This happens before OTP and session parsing.
        if (isRepeat && resultError != NEED_REPEAT_TRANSFER_REQUEST) {
            isRepeat = false;
            throw new CustomRequestException(ERROR_IN_REPEAT_TRANSFER_REQUEST);
        }

        final Otp otp = Otp.parse(jsonObject);

        // An OTP payload with both field lengths non-zero takes priority over every code-specific
        // branch below.
        if (otp != null && otp.getMinOtpFieldLength() != 0 && otp.getMaxOtpFieldLength() != 0) {
            final Bundle details = new Bundle();
            details.putParcelable("saved_bundle_data", Otp.parse(jsonObject));

            throw requestException.setDetails(details);
        }

        // сохраняем данные сессии, если они пришли в ответе
        if (jsonObject != null) {
            // Session data is saved for any error code whose payload has a session id, before the
            // code decides the rest.
            if (jsonObject.has(SESSION_ID_KEY))
                Session.parse(jsonObject);
        }

        // метки позволяют части кодов перейти сразу к общим проверкам ниже
        toUniversalCheck:
        {
            toPaperlessCheck:
            {
                toStatusCheck:
                {
                    toDeepLinkCheck:
                    {
                        toSleepTimeCheck:
                        {
                            toTimeToUnlockCheck:
                            {
                                // Breaking out of a label runs every check written after that
                                // block, in order. For example, DEEP breaks toDeepLinkCheck and so
                                // skips the time-to-unlock and sleep-time checks, but still runs
                                // the deep-link, status, timer and title checks. This code skips
                                // the switch entirely and starts at the time-to-unlock check.
                                if (resultError != LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW) {
                                    switch (resultError) {
                                        case NEW_SERVICE_FORM_SCREEN:
                                        case SERVICE_FORM_HAS_BEEN_CHANGED: {
                                            // Both form codes need a payload, and the whole
                                            // payload is parsed into FormParams.
                                            if (jsonObject == null)
                                                throw new JSONException("wrong structure of response for custom error (code " + SERVICE_FORM_HAS_BEEN_CHANGED + "," + NEW_SERVICE_FORM_SCREEN + "): there is no service form");

                                            Bundle details = new Bundle();
                                            details.putParcelable("saved_bundle_data", new FormParams(jsonObject));

                                            throw requestException.setDetails(details);
                                        }
                                        case NEED_PUSH_CONFIRM_AUTHORIZED:
                                        case NEED_PUSH_CONFIRM: {
                                            // Without bankInfos the exception is still thrown
                                            // later, just without login details.
                                            if (jsonObject != null && jsonObject.has("bankInfos")) {
                                                Bundle details = LoginRequest.parseLoginInnerResponse(jsonObject);
                                                requestException.setDetails(details);
                                            }

                                            // Push-confirm codes continue through all the trailing
                                            // checks, starting with time-to-unlock.
                                            break toTimeToUnlockCheck;
                                        }
                                        case NEED_UPDATE_APPLICATION: {
                                            if (jsonObject == null)
                                                throw new JSONException("wrong structure of response for custom error (code " + NEED_UPDATE_APPLICATION + ")");
                                            Bundle details = new Bundle();
                                            // Gson maps the payload's JSON text onto
                                            // UpdateApplicationWarning.
                                            details.putParcelable("UpdateApplicationWarning", FakturaApp.gson.fromJson(jsonObject.toString(), UpdateApplicationWarning.class));

                                            throw requestException.setDetails(details);
                                        }
                                        case DEPOSIT_FORM_HAS_BEEN_CHANGED: {
                                            if (jsonObject == null)
                                                throw new JSONException("wrong structure of response for custom error (code " + DEPOSIT_FORM_HAS_BEEN_CHANGED + "): there is no deposit form");

                                            Bundle details = new Bundle();
                                            details.putParcelable("saved_bundle_data", DepositOpenForm.parse(jsonObject));
                                            throw requestException.setDetails(details);
                                        }
                                        case NEED_REPEAT_TRANSFER_REQUEST:
                                            // Skipping only the time-to-unlock check means the
                                            // sleepTime and id check runs next and can set
                                            // isRepeat again for another repeat cycle.
                                            break toSleepTimeCheck;
                                        case DEEP:
                                            break toDeepLinkCheck;
                                        case VERIFY_3DS_2_0_CODE: {
                                            if (jsonObject == null)
                                                throw new JSONException("wrong structure of response for custom error (code " + VERIFY_3DS_2_0_CODE + "): no Confirm3ds20To for 3ds 2.0");

                                            Bundle details = new Bundle();
                                            details.putParcelable("saved_bundle_data", Confirm3ds20To.parse(jsonObject));
                                            throw requestException.setDetails(details);
                                        }
                                        case SHOW_SBPAY_DIALOG:
                                            break toStatusCheck;
                                        default: {
                                            // Codes not matched by the outer switch land here. Any
                                            // code matched by neither switch reaches the inner
                                            // default and is thrown with no payload details,
                                            // skipping all the trailing checks.
                                            switch (resultError) {
                                                case UNIVERSAL_RESPONSE:
                                                case GROUP_PAYMENT:
                                                    break toUniversalCheck;
                                                case MOVING_THIRD_PARTY_SITE: {
                                                    Bundle details = new Bundle();
                                                    // The whole envelope text is stored, not just the
                                                    // payload.
                                                    details.putString("qrErrorKey", json.toString());
                                                    throw requestException.setDetails(details);
                                                }
                                                case SHOW_TIMER_SCREEN:
                                                    break toPaperlessCheck;
                                                case COURSES_CHANGED: {
                                                    Bundle details = new Bundle();
                                                    details.putParcelable("saved_bundle_data", ConversionRates.parse(jsonObject));
                                                    throw requestException.setDetails(details);
                                                }
                                                case WARNING_CODE:
                                                case COMMISSION_CHANGED: {
                                                    if (jsonObject != null) {
                                                        final JSONArray warnings = jsonObject.optJSONArray(WARNINGS);
                                                        // A missing or empty warnings array ends at the
                                                        // JSONException below. Entries that Warning.parse
                                                        // returns as null are dropped from the list.
                                                        if (warnings != null && warnings.length() != 0) {
                                                            ArrayList<Warning> warningList = new ArrayList<>();

                                                            Warning warning;
                                                            for (int i = 0; i < warnings.length(); ++i) {
                                                                warning = Warning.parse(warnings.getJSONObject(i));
                                                                if (warning != null)
                                                                    warningList.add(warning);
                                                            }

                                                            Bundle details = new Bundle();
                                                            details.putParcelableArrayList(WARNINGS, warningList);

                                                            throw requestException.setDetails(details);
                                                        }
                                                    }

                                                    throw new JSONException("wrong structure of response for custom error (code " + WARNING_CODE + "): there are no warnings");
                                                }
                                                case VERIFY_3DS_CODE:
                                                    if (jsonObject != null) {
                                                        final String urlForm3DS = JsonParser.getNullableString(jsonObject, "url");
                                                        // A missing or empty url is treated as a malformed
                                                        // reply and throws JSONException.
                                                        if (!TextUtils.isEmpty(urlForm3DS)) {
                                                            Bundle details = new Bundle();
                                                            details.putString("saved_bundle_data", urlForm3DS);

                                                            throw requestException.setDetails(details);
                                                        }
                                                    }

                                                    throw new JSONException("wrong structure of response for custom error (code "
                                                            + VERIFY_3DS_CODE + "): no url for 3ds");
                                                case VERIFY_CODE:
                                                    // VERIFY_CODE has no break, so it always falls
                                                    // through to the default and throws. It adds
                                                    // ReconfirmGroup details only when the payload has
                                                    // bankName, parsed with this class's own gson.
                                                    if (jsonObject != null && jsonObject.has("bankName")) {
                                                        Bundle details = new Bundle();
                                                        details.putParcelable("ReconfirmGroup", gson.fromJson(jsonObject.toString(), ReconfirmGroup.class));
                                                        requestException.setDetails(details);
                                                    }
                                                default:
                                                    throw requestException;
                                            }
                                        }
                                    }
                                }
                            }

                            // Reached by LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW and the
                            // push-confirm codes. The value is stored as an int under the same
                            // key.
                            if (jsonObject != null && jsonObject.has("timeToUnlock")) {
                                Bundle details = new Bundle();
                                details.putInt("timeToUnlock", JsonParser.getNotNullableInt(jsonObject, "timeToUnlock"));
                                requestException.setDetails(details);
                            }
                        }

                        // Both keys are required. Setting isRepeat here makes the next reply
                        // subject to the repeat check. The id is stored both as a long and as a
                        // string.
                        if (jsonObject != null && jsonObject.has(SLEEP_TIME) && jsonObject.has(ID)) {
                            isRepeat = true;

                            Bundle details = new Bundle();
                            details.putLong(SLEEP_TIME, JsonParser.getNotNullableLong(jsonObject, SLEEP_TIME));
                            details.putLong(ID, JsonParser.getNotNullableLong(jsonObject, ID));
                            details.putString(STRING_ID, JsonParser.getNullableString(jsonObject, ID));
                            requestException.setDetails(details);
                        }
                    }

                    if (jsonObject != null && jsonObject.has(DEEP_LINK)) {
                        Bundle details = new Bundle();
                        details.putString(DEEP_LINK, JsonParser.getNullableString(jsonObject, DEEP_LINK));

                        // Buttons are optional; when the array exists, its entries are copied in
                        // order as strings.
                        JSONArray buttonsArray = jsonObject.optJSONArray(BUTTONS);
                        if (buttonsArray != null) {
                            ArrayList<String> buttons = new ArrayList<>();
                            for (int i = 0; i < buttonsArray.length(); i++) {
                                buttons.add(buttonsArray.getString(i));
                            }
                            details.putStringArrayList(BUTTONS, buttons);
                        }

                        JSONObject paramObject = jsonObject.optJSONObject(PARAM_OBJECT);
                        if (paramObject != null) {
                            // FORM_PARAMS is not put into the details. It is kept statically and
                            // pushed to the view model only when one is registered.
                            FORM_PARAMS = new FormParams(paramObject);
                            if (deepLinkViewModel != null) {
                                deepLinkViewModel.setFormParams(FORM_PARAMS);
                            }
                        }

                        JSONObject shareObject = jsonObject.optJSONObject(SHARE_OBJECT);
                        if (shareObject != null) {
                            details.putParcelable("DeepLinkShareObject", DeepLinkShareObject.parse(shareObject));
                        }

                        requestException.setDetails(details);
                    }
                }

                if (jsonObject != null && jsonObject.has("status")) {
                    Bundle details = new Bundle();
                    // valueOf throws IllegalArgumentException when the status text is not a
                    // constant of the enum; such a status adds no details.
                    try {
                        // The status text must exactly match the name of an
                        // SbpayRegistrationStatus constant, since valueOf is case-sensitive.
                        details.putParcelable("SbpayRegistrationStatus", SbpayRegistrationStatus.valueOf(jsonObject.getString("status")));
                        requestException.setDetails(details);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }

            // Other codes can reach this point from earlier labels, but only SHOW_TIMER_SCREEN
            // with sleepTime throws here with OpenDepositPaperlessAnswer.
            if (resultError == SHOW_TIMER_SCREEN && jsonObject != null && jsonObject.has(SLEEP_TIME)) {
                Bundle details = new Bundle();
                details.putParcelable("OpenDepositPaperlessAnswer", FakturaApp.gson.fromJson(jsonObject.toString(), OpenDepositPaperlessAnswer.class));
                throw requestException.setDetails(details);
            }
        }

        // Any code that reaches this point with a payload that has "title" is thrown with
        // UniversalResponse details. UNIVERSAL_RESPONSE and GROUP_PAYMENT jump straight to this
        // check.
        if (jsonObject != null && jsonObject.has("title")) {
            Bundle details = new Bundle();
            details.putParcelable("UniversalResponse", FakturaApp.gson.fromJson(jsonObject.toString(), UniversalResponse.class));
            throw requestException.setDetails(details);
        }

        // Codes whose payload has no title end here, carrying whatever details the trailing checks
        // attached.
        throw requestException;
    }

    /**
     * A Gson instance from the patched package, used here only to parse ReconfirmGroup.
     */
    public static Gson gson = new Gson();

    public static void setDeepLinkViewModel(DeepLinkViewModel viewModel) {
        // Kept in a static field until it is replaced, so it stays registered across all later
        // replies.
        ErrorHandler.deepLinkViewModel = viewModel;
    }

    /**
     * Called for every result code, success included, before any handling. It returns nothing, so
     * it only observes the code.
     */
    public interface VerifyCodeListener {
        /**
         * Метод проверки кода на предмет обработки.
         *
         * @param resultError код, который необходимо обработать
         */
        void verifyCode(final int resultError);
    }

    /**
     * Called only for non-zero codes, after the SBPAY flag reset but before the repeat and OTP
     * checks.
     */
    public interface VerifyErrorListener {
        /**
         * Метод проверки кода на предмет обработки с дополнительными возможностями.
         *
         * @param resultError  код, который необходимо обработать
         * @param jsonObject   объект JSON, связанный с полученным кодом
         *
         * @return потенциально сгенерированное Bundle , которое будет использоваться как аргумент.
         * 			если значение не равно null, то генерируется исключение CustomRequestException.
         *
         * @throws JSONException случай, когда объект JSON искажен
         */
        Bundle verifyError(final int resultError, final JSONObject jsonObject) throws JSONException;
    }

    public static boolean textError(int code)  {
        // These are the codes whose text getTextError produces directly: -101 from the server
        // message, and -1 and -100 from their mapped resources.
        return code == SERVER_MESSAGE_CODE || code == SERVICE_UNAVAILABLE || code == INVALID_PARAMETERS;
    }
}
