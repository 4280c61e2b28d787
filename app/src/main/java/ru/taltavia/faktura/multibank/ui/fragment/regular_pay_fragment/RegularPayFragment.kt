/*
 * Edits an autopay schedule on a copy of a template's settings and saves it. The copy comes in
 * through the arguments; initUI fills the form controls from it. Each control reports edits
 * through onChangeEvent, which writes them into serviceSettings and asks the server for the next
 * payment dates. NextPaymentsListener stores those dates and setData renders them. The save button
 * validates the form and sends UpdateTemplateRequest, or only returns to the caller. On success
 * SaveRequestListener triggers updateTemplateList.
 */
package ru.taltavia.faktura.multibank.ui.fragment.regular_pay_fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.NextAutoPaymentsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.UpdateTemplateRequest
import ru.taltavia.faktura.multibank.databinding.FragmentRegularPayBinding
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.model.forms.ValidateControl
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils
import ru.taltavia.faktura.multibank.ui.dialog.MonthDialog
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Фрагмент настройки расписания автоплатежа
 * @see ru.taltavia.faktura.multibank.model.AutoPay
 */
class RegularPayFragment : DataDroidFragment(), ValidateControl.ChangeEventHost,
    View.OnClickListener, MonthDialog.IChooseMonthDaysListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Whether the upcoming payments block is expanded; tapping the row toggles it, and every
     * change event collapses it again.
     */
    private var isShowUpcoming = false
    /**
     * Copy of the template settings read from the arguments; form edits are written into it, it is
     * sent with both requests, and on save its autopay part is handed to the target fragment.
     */
    private var serviceSettings: TemplateServiceSettings? = null

    /**
     * Becomes true on the first change event that asks for a request while the form is not being
     * filled in code, and is never reset; until then validate() skips the upcoming dates check.
     */
    private var userChangedFields = false

    private lateinit var binding: FragmentRegularPayBinding

    /**
     * Wraps nextPaymentsBlock and switches it between progress, an empty message and the list of
     * dates.
     */
    private var viewState: ViewState? = null

    /**
     * Content view of viewState; setData adds one TextView per date here, and addProgress empties
     * it.
     */
    private var nextPaymentViewGroup: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // On API 33 and above the typed lookup is used; below that the untyped result is cast, and
        // any other type yields null. initUI reads this value with !!, so the fragment must be
        // created through newInstance with non-null settings.
        serviceSettings = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(SETTINGS_KEY, TemplateServiceSettings::class.java)
        } else {
            bundle.getParcelable<Parcelable>(SETTINGS_KEY) as? TemplateServiceSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when only the view is destroyed, so entered values survive; initUI
        // still runs every time and applies the defaults from serviceSettings again.
        if (!this::binding.isInitialized)
            binding = FragmentRegularPayBinding.inflate(inflater, container, false)
        initUI(savedInstanceState)
        return binding.root
    }

    private fun initUI(savedInstanceState: Bundle?) {
        viewState = ViewState(binding.nextPaymentsBlock, savedInstanceState, true, R.drawable.ic_no_data)

        nextPaymentViewGroup = viewState!!.content as ViewGroup

        binding.regularPayBackButton.setOnClickListener { onBackPressed() }

        binding.apply {
            autoPayEnabled.setOnCheckedChangeListener(this@RegularPayFragment)

            periodType.apply {
                setReqKey(PERIOD_TYPE_KEY).setFragment(this@RegularPayFragment)
                setName(R.string.regularity_of_payment)
            }

            weekControl.apply {
                setReqKey(WEEK_KEY).setFragment(this@RegularPayFragment)
            }

            monthControl.apply {
                setReqKey(MONTH_KEY).setFragment(this@RegularPayFragment)
                setHint(getString(R.string.days_of_month))
            }

            regularPayFragmentPeriod.apply {
                setReqKey(PERIOD_KEY).setFragment(this@RegularPayFragment)
                setOneYearRestriction(true)
            }

            btn.setOnClickListener(this@RegularPayFragment)
            autoPayEnabled.isChecked = serviceSettings!!.isAutoPayActive

            time.setField(
                Field.newCombobox(
                    TIME_KEY, R.string.time_autopayments, getTimeList(resources.getStringArray(R.array.hours_in_day)),
                    true, getDefaultTime(serviceSettings)
                )
            )
            time.setBottomHint(R.string.moscow_time)
            time.setOnChangeEvent(true)
            time.setFragment(this@RegularPayFragment)

            upcomingPaymentsLinear.setOnClickListener { onClick(it) }

            // While the form is marked as updating, onChangeEvent does not count events as user
            // edits, so the defaults set below do not mark the form as changed.
            formLayout.setUpdating(true)
            val autoPayPeriodType = serviceSettings?.autoPayPeriodType
            periodType.setNewDefValue(autoPayPeriodType)
            periodType.validateLoadedData(AutoPay.PeriodType.getPeriodTypes())

            val calendar = GregorianCalendar()
            // The saved period type is stored as the enum name, so it is compared with name rather
            // than the enum value.
            val isMonth = AutoPay.PeriodType.MONTH.name == autoPayPeriodType
            val isWeek = AutoPay.PeriodType.WEEK.name == autoPayPeriodType

            // Only the control that matches the saved type receives the saved days. The other
            // control is preset to today and hidden, so switching type later starts from today.
            // For example, on a Wednesday Calendar.DAY_OF_WEEK is 4, because Sunday is 1.
            if (isMonth) {
                monthControl.setPeriodDays(serviceSettings?.periodDays)
            } else {
                monthControl.setCalendarDay(calendar[Calendar.DAY_OF_MONTH])
                monthControl.visibility = View.GONE
            }

            if (isWeek) {
                weekControl.setPeriodDays(serviceSettings?.periodDays)
            } else {
                weekControl.setCalendarDay(calendar[Calendar.DAY_OF_WEEK])
                weekControl.visibility = View.GONE
            }

            regularPayFragmentPeriod.setDefValues(
                serviceSettings?.autoPayPeriodBegin,
                serviceSettings?.autoPayPeriodEnd
            )

            // With no cached dates, the period type and period are pushed into the settings
            // without a request, and a single request is then sent; otherwise the cached dates are
            // shown at once.
            if (serviceSettings?.getNextAutoPayments() == null) {
                onChangeEvent(PERIOD_TYPE_KEY, false)
                onChangeEvent(PERIOD_KEY, false)
                requestNextPayments()
            } else {
                setData()
            }
            formLayout.setUpdating(false)

            binding.regularPayBackButton.setOnClickListener { onBackPressed() }

            val fsgAmountPayment = serviceSettings?.fsgAmountPayment
            // A true flag preselects the provider amount and false preselects the user's amount; a
            // null flag hides the selector, and the save in onClick then keeps the flag null.
            if (fsgAmountPayment == true) {
                amountType.validateLoadedData(AutoPay.AmountType.getAmountTypes())
                amountType.setNewDefValue(AutoPay.AmountType.PROVIDER_AMOUNT.toString())
                amountType.visibility = View.VISIBLE
            } else if (fsgAmountPayment == false) {
                amountType.validateLoadedData(AutoPay.AmountType.getAmountTypes())
                amountType.setNewDefValue(AutoPay.AmountType.MY_AMOUNT.toString())
                amountType.visibility = View.VISIBLE
            } else {
                amountType.visibility = View.GONE
            }



        }


    }

    /**
     * Each string becomes both the key and the label of an item, so the selected value is the
     * displayed hour text.
     */
    private fun getTimeList(textList: Array<String>): ArrayList<SelectItem> {
        val list = ArrayList<SelectItem>()
        for (str in textList) {
            list.add(SelectItem(str, str))
        }
        return list
    }

    private fun getDefaultTime(templateServiceSettings: TemplateServiceSettings?): String {
        // Uses the saved autopay time if there is one. Otherwise the default comes from the current
        // Moscow time rounded to a whole hour; TimeUtils formats in the device zone, so the time is
        // shifted by the difference between the two zones first.
        return if (templateServiceSettings?.autoPay?.time != null) {
            templateServiceSettings.autoPay?.time.toString()
        } else {
            val now = System.currentTimeMillis()
            // If the device is already in the Moscow zone, the two offsets cancel. On a device in
            // UTC, the Moscow offset of three hours adds three hours.
            TimeUtils.formatTime(
                TimeUtils.roundDateToNearestWholeHour(
                    now + TimeZone.getTimeZone("Europe/Moscow").getOffset(now) - TimeZone.getDefault().getOffset(now)
                )
            )
        }
    }

    /**
     * When autopay is off or nothing was edited, the result is true even if the form check fails;
     * the button is still disabled in that case.
     */
    private fun validate(): Boolean {
        // Without an enabled and changed schedule the settings are saved as they are
        var isValid = !(binding.autoPayEnabled.isChecked && userChangedFields)
        val result = binding.formLayout.validate()
        // Reached only for an enabled, edited schedule whose fields pass. Saving is then allowed
        // only if containsRequestsOnlyWithError() holds and the last preview returned dates. The
        // empty message turns to the error colour when that check holds but no dates came back.
        if (!isValid && result) {
            val notEmpty = serviceSettings?.getNextAutoPayments()?.hasDates() ?: false
            val containsAnyError = containsRequestsOnlyWithError()
            viewState?.emptyTextView?.setTextColor(if (containsAnyError && !notEmpty) UiUtils.ERROR_COLOR else UiUtils.EMPTY_TEXT_COLOR)
            isValid = containsAnyError && notEmpty
        }
        binding.btn.isEnabled = result
        return isValid
    }

    override fun onClick(v: View) {
        val targetFragment = targetFragment
        // validate() also refreshes the button state, so a failed check leaves the screen
        // unchanged.
        if (v.id == R.id.btn) {
            if (!validate()) return
            // This overwrites the true that requestNextPayments forces for the preview request, so
            // the switch state is what gets saved.
            serviceSettings?.isAutoPayActive = binding.autoPayEnabled.isChecked
            serviceSettings?.setFsgAmountPayment(
                when (serviceSettings?.fsgAmountPayment) {
                    null -> {
                        null
                    }
                    else -> {
                        binding.amountType.value
                    }
                }
            )
            // The caller receives the edited autopay data before the update request is sent.
            // Unless the caller is also a ConfirmedPaymentFragment, the else branch below then
            // goes back at once.
            if (targetFragment is AutoPaySettings) {
                targetFragment.setAutoPaySettings(serviceSettings?.autoPay)
                targetFragment.setFsgInfo(serviceSettings?.fsgAmountPayment)
                sendUpdateTemplateRequest()

            }
            // For this caller the change and SMS code flags are set before sending. The screen
            // stays open until SaveRequestListener reports success.
            if (targetFragment is ConfirmedPaymentFragment) {
                serviceSettings?.setChangeAutoPay(true)
                serviceSettings?.setChangeSmsCode(true)
                sendUpdateTemplateRequest()
            } else {
                onBackPressed()
            }


        } else if (v.id == R.id.upcomingPaymentsLinear) {
            isShowUpcoming = !isShowUpcoming
            binding.nextPaymentsBlock.visibility = if (isShowUpcoming) View.VISIBLE else View.GONE
            // Dates are fetched again on every expand, because change events clear the cached
            // list.
            if (isShowUpcoming) {
                requestNextPayments()
            }
        }
    }

    private fun sendUpdateTemplateRequest() {
        val request = UpdateTemplateRequest(serviceSettings)
        request.addListener(SaveRequestListener(this))
        sendRequest(request)
    }

    /**
     * Both arguments are ignored; the switch state is read directly to fade the disable block in
     * or out.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AnimUtils.fade(
            binding.disableBlock,
            binding.autoPayEnabled.isChecked,
            true,
            AnimUtils.SHORT_DURATION
        )
    }

    override fun onChangeEvent(fieldReqKey: String?, needRequest: Boolean) {
        // This is evaluated as a || (b && !c), and once true it stays true.
        userChangedFields = userChangedFields || needRequest && !binding.formLayout.isUpdating

        when (fieldReqKey) {
            PERIOD_TYPE_KEY -> {
                val periodType = binding.periodType.value
                val days: ArrayList<Int>?
                if (AutoPay.PeriodType.MONTH.name == periodType) {
                    binding.monthControl.visibility = View.VISIBLE
                    binding.weekControl.visibility = View.GONE
                    days = binding.monthControl.getPeriodDays()
                } else if (AutoPay.PeriodType.WEEK.name == periodType) {
                    binding.monthControl.visibility = View.GONE
                    binding.weekControl.visibility = View.VISIBLE
                    days = binding.weekControl.getPeriodDays()
                } else {
                    binding.monthControl.visibility = View.GONE
                    binding.weekControl.visibility = View.GONE
                    days = null
                }
                serviceSettings?.setAutoPayPeriodType(periodType, days)
            }

            PERIOD_KEY -> serviceSettings?.let {
                it.autoPayPeriodBegin = binding.regularPayFragmentPeriod.getPeriodBegin()
                it.autoPayPeriodEnd = binding.regularPayFragmentPeriod.getPeriodEnd()
            }

            // Day changes are applied only when their control's type is selected, so an edit in a
            // hidden control never overwrites the saved days.
            MONTH_KEY -> if (AutoPay.PeriodType.MONTH.name == binding.periodType.value) {
                serviceSettings?.setPeriodDays(binding.monthControl.getPeriodDays())
            }

            WEEK_KEY -> if (AutoPay.PeriodType.WEEK.name == binding.periodType.value) {
                serviceSettings?.setPeriodDays(binding.weekControl.getPeriodDays())
            }

            TIME_KEY -> {
                serviceSettings?.getAutoPay()?.time = binding.time.value
            }
        }

        if (needRequest) {
            requestNextPayments()
        }
        // Any change makes the shown dates stale, so the block is collapsed; a new request may
        // still refill it through NextPaymentsListener.
        isShowUpcoming = false
        binding.nextPaymentsBlock.visibility = View.GONE
        // Revalidation waits for the first real user edit, so defaults set in code do not show
        // errors.
        if (userChangedFields) {
            validate()
        }
    }

    private fun requestNextPayments() {
        // Pending requests in requestList are dropped, so only the newest preview is tracked.
        requestList.clear()
        serviceSettings?.apply {
            // The cached dates are cleared and autopay is forced active, so the preview is
            // calculated as for an enabled schedule whatever the switch shows.
            setNextAutoPayments(null)
            isAutoPayActive = true
        }

        sendRequest(
            NextAutoPaymentsRequest(serviceSettings)
                .addListener(NextPaymentsListener(this))
        )
    }

    override fun addProgress() {
        super.addProgress()
        // Old dates are removed while the progress indicator is shown.
        nextPaymentViewGroup?.removeAllViews()
    }

    override fun stealNextAction(hideKeyboard: Boolean): Boolean {
        return binding.formLayout.stealNextAction(hideKeyboard, activity)
    }

    override fun isUpdatingForm(): Boolean {
        return binding.formLayout.isUpdating
    }

    private fun setData() {
        viewState?.emptyTextView?.setTextColor(UiUtils.EMPTY_TEXT_COLOR)
        val nextAutoPayments = serviceSettings?.getNextAutoPayments()
        val dates = nextAutoPayments?.dates

        // A null result shows the generic no-objects text. A result without dates shows the
        // message that came back with it.
        if (dates.isNullOrEmpty()) {
            if (nextAutoPayments == null) {
                viewState?.setEmptyShow(R.string.no_objects)
            } else {
                viewState?.setEmptyShow(nextAutoPayments.message)
            }
        } else {
            nextPaymentViewGroup?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (date in dates) {
                val textView = inflater.inflate(
                    R.layout.next_auto_payment,
                    nextPaymentViewGroup, false
                ) as TextView
                textView.text = date
                nextPaymentViewGroup?.addView(textView)
            }
            viewState?.setContentShow()
        }
    }

    /**
     * The templates screen is flagged to reload its list through the shared activity ViewModel.
     * The two back presses then close this screen and the one below it.
     */
    private fun updateTemplateList() {
        UiUtils.showRequiredToast(context, R.string.settings_successfully_saved, Toast.LENGTH_LONG)
        val model = ViewModelProvider(requireActivity()).get(
            TemplatesFragmentFakeViewModel::class.java
        )
        model.needStartRequest.value = true
        activity?.onBackPressed()
        activity?.onBackPressed()
    }

    override fun getViewState() = viewState

    /**
     * The dialog result is always applied to the month control, whatever controlId holds.
     */
    override fun onItemClick(controlId: Int, periodDays: ArrayList<Int>) {
        binding.monthControl.setPeriodDays(periodDays)
    }

    // фрагменты, из которых открывают RegularPayFragment, реализуют этот интерфейс,
    // чтобы получить результат от настроек автоплатежа
    interface AutoPaySettings {
        fun setAutoPaySettings(autoPay: AutoPay?)
        fun setFsgInfo(fsgAmountPayment: Boolean?)
    }

    companion object {
        private const val SETTINGS_KEY = "settings_key"
        /**
         * Request keys of the form controls; onChangeEvent branches on them, so each key must
         * match the one set in initUI.
         */
        private const val PERIOD_TYPE_KEY = "periodt"
        private const val PERIOD_KEY = "period"
        private const val MONTH_KEY = "month"
        private const val WEEK_KEY = "week"
        private const val TIME_KEY = "time"

        /**
         * Метод для создания фрагмента
         * @param templateServiceSettings настройки шаблона
         * @return фрагмент настроек автоплатежа
         */
        @JvmStatic
        fun newInstance(templateServiceSettings: TemplateServiceSettings?): Fragment {
            val fragment: Fragment = RegularPayFragment()
            val bundle = Bundle()
            // The settings are stored as a copy from cloneForAutoPay, so edits stay on the copy
            // until the caller receives them. A null argument leaves the bundle without the key.
            if (templateServiceSettings != null) {
                bundle.putParcelable(
                    SETTINGS_KEY,
                    TemplateServiceSettings.cloneForAutoPay(templateServiceSettings)
                )
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private class NextPaymentsListener(fragment: RegularPayFragment) :
        InsteadOfContentRequestListener<RegularPayFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            // The dates come under the key "bundle.next.auto" and are cached in the settings, so
            // validate() and setData read them from there.
            fragment.serviceSettings?.setNextAutoPayments(resultData.getParcelable("bundle.next.auto"))
            fragment.setData()
            // The scroll runs 100 ms later, after the newly added rows have had a chance to lay
            // out, so the list end is visible.
            fragment.binding.regularPayFragmentScroll.postDelayed({
                fragment.binding.regularPayFragmentScroll.smoothScrollTo(
                    0,
                    fragment.binding.regularPayFragmentScroll.bottom
                )
            }, 100)
        }

        override fun onRequestCustomError(request: Request?, exception: CustomRequestException?) {
            super.onRequestCustomError(request, exception)
            // Runs after the base error handling, and scrolls to the bottom the same way as on
            // success.
            fragment.binding.regularPayFragmentScroll.postDelayed({
                fragment.binding.regularPayFragmentScroll.smoothScrollTo(
                    0,
                    fragment.binding.regularPayFragmentScroll.bottom
                )
            }, 100)
        }
    }

    //    если настройки автоплатежа сохранили успешно, будет вызван этот листенер
    private class SaveRequestListener(fragment: RegularPayFragment) :
        OverContentRequestListener<RegularPayFragment>(fragment) {

        /**
         * Runs for the request sent by sendUpdateTemplateRequest.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.updateTemplateList()
        }
    }
}
