/*
 * Shows a spending limit with its maximum, used and remaining amounts and a progress bar, and lets
 * the user type a new limit. setCurrentLimit stores the figures, rebuilds the max-value validator
 * through setMaxValue and redraws through updateView. Typing goes through the text watcher set up
 * in findViews, which parses the limit and then calls validate and updateView without rewriting
 * the field. The view fields stay null until findViews has run, and each use of them goes through
 * a null check.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import java.util.regex.Pattern
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.UiUtils

@SuppressLint("ViewConstructor")
class LimitLineControl @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ValidateControl(context, attrs, defStyleAttr), LimitControl {

    private var container: View? = null
    private var maxLimitTextView: SumTextView? = null
    private var hintTextView: TextView? = null
    private var selectedLimit: AppCompatEditText? = null
    private var selectedLimitCurrency: SumTextView? = null
    private var progressBar: VipProgressBar? = null
    private var usedUpAmount: SumTextView? = null
    private var residueAmount: SumTextView? = null
    private var changeLimitIcon: ImageButton? = null
    /**
     * Starts true, and setReadOnly keeps it in step with whether the limit field is enabled.
     */
    private var readOnly = true
    /**
     * Decimal places passed to NumberUtils.formatAnySum for the maximum shown in the error hint;
     * nothing here changes it.
     */
    private var roundDecimals = 2
    /**
     * Amount already used; when set, it is shown as the used amount and drives the progress bar.
     */
    private var currentValue: Double? = null
    /**
     * Limit chosen by the user, either from setCurrentLimit or from valid typed text;
     * getDoubleValue returns it.
     */
    private var setLimit: Double? = null
    private var maxLimit: Double? = null
    private var currency: Currency? = null

    /**
     * Remaining amount; when null, updateView derives it as setLimit minus currentValue.
     */
    private var availableAmount: Double? = null


    override fun isReadOnly(): Boolean = readOnly

    /**
     * Returns false without showing any hint when no limit is set. With a maximum, a limit above
     * it fails first and a negative one second; without a maximum, only the sign is checked. A
     * pass hides the hint.
     */
    override fun validate(): Boolean {
        setLimit?.let { setLimit ->
            maxLimit?.let { maxLimit ->
                if (setLimit > maxLimit) {
                    // The maximum is cut to whole units in the message, so 1000.7 appears as 1000.
                    val label = context.getString(R.string.the_limit_must_be_less,
                            maxLimit.toInt().toString(), currency?.currencySymbol ?: "")
                    showErrorHint(label)
                    return false
                }
                // Typed text can't be negative because DECIMAL_PATTERN starts with digits, so a
                // negative limit can only come from setCurrentLimit.
                if (setLimit < 0) {
                    showErrorHint(context.getString(R.string.limit_cannot_be_less_than_0))
                    return false
                }
                hintTextView?.visibility = View.GONE

                return true
            }
            if (setLimit < 0) {
                val text = context.getString(R.string.limit_cannot_be_less_than_0)
                showErrorHint(text)
                return false
            }
            hintTextView?.visibility = View.GONE

            return true
        }
        return false
    }

    private fun showErrorHint(text: String) {
        hintTextView?.visibility = View.VISIBLE
        hintTextView?.text = text
    }

    override fun getValue(): String? = setLimit.toString()

    override fun getDoubleValue(): Double? = setLimit

    override fun findViews() {

        container = findViewById(R.id.container)
        maxLimitTextView = findViewById<View>(R.id.maxLimit) as SumTextView
        hintTextView = findViewById<View>(R.id.hintTextView) as TextView
        selectedLimitCurrency = findViewById<View>(R.id.selectedLimitCurrency) as SumTextView
        selectedLimit = findViewById<View>(R.id.selectedLimit) as AppCompatEditText
        progressBar = findViewById<View>(R.id.progressBar) as VipProgressBar
        usedUpAmount = findViewById<View>(R.id.usedUpAmount) as SumTextView
        residueAmount = findViewById<View>(R.id.residueAmount) as SumTextView
        changeLimitIcon = findViewById<View>(R.id.changeLimitIcon) as ImageButton
        // Tapping the icon opens the keyboard on the limit field and puts the cursor after its
        // last character.
        changeLimitIcon?.setOnClickListener {
            UiUtils.showKeyboard(fragment.activity as Activity?, selectedLimit)
            selectedLimit?.apply { setSelection(text?.length ?: 0) }
        }
        // убираем ведущий ноль, принимаем только десятичное число, лишний символ отбрасываем
        selectedLimit?.addTextWatcher({ value ->
            if (value.isNullOrEmpty()) {
                selectedLimit?.setText("0")
            } else {
                // A leading zero followed by a digit is dropped, so "05" becomes "5", while "0.5"
                // is kept because its second character is not a digit.
                if (value.first() == '0' && value.length > 1 && value[1].isDigit()) {
                    val string = value.toString().removePrefix("0")
                    selectedLimit?.setText(string)
                } else {
                    if (Pattern.matches(DECIMAL_PATTERN, value)) {
                        // A comma is read as a decimal point, so "12,5" sets the limit to 12.5,
                        // and the cursor then moves to the end of the text.
                        val replace = value.toString().replace(',', '.')
                        setLimit = replace.toDouble()
                        selectedLimit?.setSelection(replace.length)
                    } else {
                        // Only the last character is dropped, so "12a" becomes "12".
                        selectedLimit?.setText(value.toString().replaceFirst(".$".toRegex(), ""))
                    }
                }
            }
            // This runs after every branch; when the text was rewritten instead of parsed,
            // validate and updateView still see the previous setLimit.
            validate()
            // Passing false keeps the typed text as it is; otherwise the field would be rewritten
            // in whole units, turning "12.5" into "12".
            updateView(false)
        })
    }

    /**
     * Before findViews has run, only the flag is stored and the field is not disabled.
     */
    override fun setReadOnly(value: Boolean) {
        selectedLimit?.isEnabled = !value
        readOnly = value
    }

    override fun getSourceMaxValue(): Double? = maxLimit

    /**
     * Returns the value of the first MAXVALUE validator, parsed by NumberUtils.parseDouble with
     * null as its second argument, or null when there is no such validator.
     */
    override fun getMaxValue(): Double? {
            validators?.forEach {
                if (it.type == Validator.ValidatorType.MAXVALUE) {
                    return NumberUtils.parseDouble(it.value, null)
                }
            }
            return null
        }

    override fun setMaxValue(maxValue: Double?) {
            // All MAXVALUE validators are removed first, so repeated calls don't stack maximums,
            // and a null maxValue just clears them.
            val iter = validators?.listIterator()
            iter?.let {
                while (it.hasNext()) {
                    val item = it.next()
                    if (item.type == Validator.ValidatorType.MAXVALUE) {
                        it.remove()
                    }
                }
            }
            if (maxValue != null) {
                // Without a currency the maximum is described with the limit_max_operations text;
                // with one, the currency code is appended instead.
                if (currency == null) {
                    setErrorHint(context.getString(R.string.limit_max_operations,
                            NumberUtils.formatAnySum(maxValue, roundDecimals)))
                } else {
                    setErrorHint(context.getString(R.string.limit_max,
                            NumberUtils.formatAnySum(maxValue, roundDecimals),
                            currency?.code ?: ""))
                }
                addValidator(Validator.maxValue(maxValue))
            }
        }


    private fun updateView(shouldUpdateLimit: Boolean = true) {
        maxLimitTextView?.setSumWithCoin(context.getString(R.string.max),
                maxLimit, currency)

        if (shouldUpdateLimit)
            // The field shows whole units only, so a limit of 100.5 is shown as "100", and a
            // missing limit leaves the field as it is.
            setLimit?.let { selectedLimit?.setText(it.toInt().toString()) }

        selectedLimitCurrency?.setCode(currency)

        // The used amount is currentValue when known, else setLimit minus availableAmount, so a
        // limit of 1000 with 300 available shows 700 used.
        if (currentValue != null) {
            usedUpAmount?.setSumWithCoin(currentValue, currency, false)
        } else {
            usedUpAmount?.apply {
                setSumWithCoin(setLimit?.let { it - (availableAmount?.toDouble() ?: 0.0) },
                        currency,
                        false)
            }
        }

        // The remaining amount is availableAmount when known, else setLimit minus currentValue, so
        // a limit of 1000 with 250 used shows 750.
        if (availableAmount != null) {
            residueAmount?.setSumWithCoin(availableAmount, currency, false)
        } else {
            residueAmount?.apply {
                setSumWithCoin(setLimit?.let { it - (currentValue?.toDouble() ?: 0.0) },
                        currency,
                        false)
            }
        }


        // Progress is the used share in percent, truncated, so 250 of 1000 gives 25. It is only
        // set when both values are known; otherwise the bar keeps its previous progress.
        progressBar?.max = 100
        setLimit?.let { setLimit ->
            currentValue?.let { currentValue ->
                progressBar?.progress = (currentValue / setLimit * 100).toInt()
            }
        }
    }

    override fun setCurrentLimit(currentValue: Double?, setLimit: Double?, maxLimit: Double?,
                                 currency: Currency?, availableAmount: Double?) {
        // The fields are stored first because setMaxValue reads currency and updateView reads all
        // of them.
        this.currentValue = currentValue
        this.setLimit = setLimit
        this.maxLimit = maxLimit
        this.availableAmount = availableAmount
        this.currency = currency
        setMaxValue(maxLimit)
        updateView()
    }

    override fun getLayout(): Int = R.layout.form_progress_line_limit

    override fun setDefValue(defValue: String?) {
        //Данный метод не трогает значение вводимой суммы
    }

    companion object {
        /**
         * One or more digits, then an optional dot or comma and any digits: "12." and "12,5"
         * match, while ",5" and "-3" do not.
         */
        private const val DECIMAL_PATTERN = "^[0-9]+[.,]?[0-9]*\$"
    }

}
