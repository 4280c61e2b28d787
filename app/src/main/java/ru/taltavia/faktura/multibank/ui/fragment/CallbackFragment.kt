/*
 * Shows a callback-booking form for one bank and sends the user's choices back to the server.
 * `requestData` reads the bank id from the arguments. It then either restores a form saved before
 * recreation or requests a new one for today's date. `FormRequestListener` stores each server
 * response in `form` and refreshes the time options. `createForm` builds the theme, date, time and
 * comment controls from that form, and picking a new date requests the form again for that date.
 * `createRequest` sends the bank id together with the field values.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CallBackRequest
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException
import ru.taltavia.faktura.multibank.model.CallBackForm
import ru.taltavia.faktura.multibank.model.CallbackTheme
import ru.taltavia.faktura.multibank.model.forms.Callable
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl
import ru.taltavia.faktura.multibank.model.forms.DateControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

/**
 * Фрагмент формы "Book callback"
 */
class CallbackFragment : FormFragment(), Callable {
    /**
     * Taken from the arguments in `requestData`; if it is still null, `createRequest` sends -1
     * instead.
     */
    private var headerBankId: Long? = null
    private var themeControl: ComboboxControl? = null
    private var dateControl: DateControl? = null
    private var timeControl: ComboboxControl? = null
    private var commentText: TextView? = null
    /**
     * Server form holding themes, times and phone; each response replaces it, and it is saved
     * under `SAVED_FORM` so it survives recreation.
     */
    private var form: CallBackForm? = null
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The date picker allows from one day before now to 364 days after now: with `dateMs` = T,
        // the range is T − 86,400,000 to T + 31,449,600,000 ms. It is created here so `createForm`
        // can add it to the layout later.
        val dateMs = Date().time
        dateControl = DateControl(context).also {
            it.setFragment(this)
            it.setPeriodDate(dateMs - ONE_DAY_MS, dateMs + MAX_TIME_CALLBACK)
        }
    }

    override fun requestData(savedInstanceState: Bundle?) {
        headerBankId = arguments?.getLong(BANK_ID)

        // проверить на null - при перевороте поля ввода остаются нетронутыми
        // и новый запрос на с формой бэкофиса не нужен
        val savedForm: CallBackForm? = savedInstanceState?.getParcelable(SAVED_FORM)
        // `form` is overwritten only when there is saved state; if that state holds no form,
        // `form` becomes null and the request below fetches one.
        if (savedInstanceState != null) form = savedForm
        // The first request uses today's date in the server format; later requests use the date
        // chosen in `dateControl`.
        if (savedForm == null) sendDataRequest(TimeUtils.formatServerDate(Date()))
        viewsState.setBtnText(R.string.call_me_back)
    }

    private fun sendDataRequest(date: String?) {
        sendRequest(
            CallBackRequest
                .requestForm(headerBankId, date)
                .addListener(FormRequestListener(this) as RequestListener?),
        )
    }

    @Throws(NoPayAccountsException::class, NoValidFormException::class)
    override fun createForm() {
        val form = form
        // A missing or invalid form stops building and raises `NoValidFormException` with the
        // generic server error text.
        if (form == null || !form.isValid
        ) {
            throw NoValidFormException(getString(R.string.server_error_code_1))
        }
        // The theme combobox is added only when themes are present; otherwise `themeControl` stays
        // null and `methodToPass` does nothing.
        if (this.form?.themes != null && !this.form?.themes!!.isEmpty()) {
            themeControl = formLayout.addCombobox(
                Field.newCombobox(
                    "theme",
                    R.string.callback_subject,
                    null,
                    true,
                    null,
                ),
            ).validateLoadedData(this.form?.themes)
        }
        // Every date change sends a new form request for that date; the listener then updates only
        // the time list, not the whole layout.
        formLayout.addControl(
            dateControl,
            Field.newDate("date", R.string.callback_date, true, true, null),
        ).setChangeListener { v ->
            sendDataRequest(
                dateControl?.value,
            )
        }

        timeControl = formLayout.addCombobox(
            Field.newCombobox(
                "time",
                R.string.callback_time,
                if (hasTimeList()) this.form?.times else null,
                true,
                null,
            ),
        )
        // With no times for the chosen date, the time combobox is hidden rather than shown empty.
        timeControl?.visibility = if (hasTimeList()) View.VISIBLE else View.GONE
        commentText = formLayout.addText(null)
        // Selecting a theme calls back into `methodToPass`; the direct call on the next line fills
        // the comment for the theme selected at first.
        themeControl?.setCallable(this)
        methodToPass()
        // The note saying which number will be called appears only when the form has a non-empty
        // phone.
        if (!TextUtils.isEmpty(this.form?.phone)) {
            formLayout.addToLayout(UiUtils.getSpace(context, Metrics.EDGE_MARGIN))
            formLayout.addText(
                UiUtils.getHtmlFromString(
                    getString(
                        R.string.we_callback_you,
                        this.form?.phone,
                    ),
                ),
            )
        }
    }

    private fun hasTimeList(): Boolean {
        return form?.times != null && !form?.times!!.isEmpty()
    }

    override fun methodToPass() {
        val comboboxAdapter = themeControl?.selectedItem
        // Only a `CallbackTheme` selection updates the comment; any other selection keeps the
        // previous text.
        if (comboboxAdapter is CallbackTheme) {
            commentText?.text = comboboxAdapter.comment
        }
    }

    override fun setTitle() {
        setTitle(R.string.book_callback)
    }

    override fun createRequest(): Request {
        // -1 is sent when no bank id was read from the arguments.
        val headerBankId = this.headerBankId ?: -1L
        return CallBackRequest.action(headerBankId, formLayout.fields)
    }

    override fun getConfirmMessage(): String {
        return getString(R.string.request_for_call_back_is_accepted)
    }

    protected class FormRequestListener(fragment: CallbackFragment?) :
        InsteadOfContentRequestListener<CallbackFragment?>(fragment, null) {
        /**
         * Handles each form response: it hides the progress indicator, stores the form, runs
         * `checkForm`, then reloads the time options and shows or hides the time combobox to
         * match.
         */
        override fun setBundle(resultData: Bundle) {
            getViewState()?.progressHide()
            fragment?.form = resultData.getParcelable("json/callBackForm")
            fragment?.checkForm()
            fragment?.timeControl?.validateLoadedData(
                if (fragment?.form == null) null else fragment?.form?.times,
            )
            fragment?.timeControl?.visibility =
                if (fragment != null && fragment?.hasTimeList() == true) View.VISIBLE else View.GONE
        }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_call_back", null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in `requestData`, so a recreated fragment skips the network request.
        outState.putParcelable(SAVED_FORM, form)
    }

    companion object {
        private const val BANK_ID = "acbaid"
        private const val SAVED_FORM = "saved_form"

        /**
         * Создание нового [CallbackFragment]
         *
         * @param headerBankId ID банка для запроса формы
         * @return [CallbackFragment]
         */
        @JvmStatic
        fun newInstance(headerBankId: Long): Fragment {
            return CallbackFragment().apply {
                arguments = Bundle().apply {
                    putLong(BANK_ID, headerBankId)
                }
            }
        }

        private const val ONE_DAY_MS = 86400000L
        /**
         * 364 days in milliseconds, the furthest a callback date can be set ahead of now.
         */
        private const val MAX_TIME_CALLBACK = ONE_DAY_MS * 364
    }
}
