/*
 * Shows a white popup listing password rules next to a TextboxControl, and marks each rule with an
 * ok or no icon. On construction it inflates and measures the layout, fills the five rows of text
 * for the chosen policy and sets the icons from the field's current text. Callers then call
 * showPopupWindow to place the popup above the field, and updateState with a fresh map of rule
 * results. RequirementsRow holds each rule's text and last result, and that state lives on the
 * enum entries, so every instance shares it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import java.util.HashMap
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.PopupWindowPasswordRequirementsBinding
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy.PasswordPolicyName
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.ValidatorDifferential
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class PopupWindowPasswordRequirements(
    anchorView: TextboxControl,
    private val passwordPolicyName: PasswordPolicyName = PasswordPolicyName.STRONG
) : PopupWindow(anchorView.context) {

    private val anchorView: TextboxControl
    private val binding: PopupWindowPasswordRequirementsBinding
    private val view: View
    /**
     * Only the dismiss button clears this flag; after that, showPopupWindow does nothing for this
     * instance.
     */
    private var isAvailable = true

    fun showPopupWindow() {
        // Moves the drop-down up by the anchor height plus the popup height measured in init, so
        // the popup's bottom lines up with the anchor's top; for example, an anchor of 120 px and
        // a popup of 300 px give y = -420.
        val y = -(anchorView.height + contentView.measuredHeight)
        if (isAvailable) showAsDropDown(anchorView, 0, y, Gravity.END)
    }

    /**
     * Rows 1 and 3 read the STRONG or WEAK enum entry, depending on passwordPolicyName; rows 2, 4
     * and 5 are the same for both policies.
     */
    fun updateState(map: HashMap<String, Boolean>) {
        RequirementsRow.updateValidateState(map)
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            setIcon(binding.passwordRequirementsPopupIcon1, RequirementsRow.FIRST_STRONG.isValidate)
        } else setIcon(binding.passwordRequirementsPopupIcon1, RequirementsRow.FIRST_WEAK.isValidate)
        setIcon(binding.passwordRequirementsPopupIcon2, RequirementsRow.SECOND.isValidate)
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            setIcon(binding.passwordRequirementsPopupIcon3, RequirementsRow.THIRD_STRONG.isValidate)
        } else setIcon(binding.passwordRequirementsPopupIcon3, RequirementsRow.THIRD_WEAK.isValidate)
        setIcon(binding.passwordRequirementsPopupIcon4, RequirementsRow.FOURTH.isValidate)
        setIcon(binding.passwordRequirementsPopupIcon5, RequirementsRow.FIFTH.isValidate)
    }

    private fun setText() {
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupTextView1.text = RequirementsRow.FIRST_STRONG.text
        } else binding.passwordRequirementsPopupTextView1.text = RequirementsRow.FIRST_WEAK.text
        binding.passwordRequirementsPopupTextView2.text = RequirementsRow.SECOND.text
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupTextView3.text = RequirementsRow.THIRD_STRONG.text
        } else binding.passwordRequirementsPopupTextView3.text = RequirementsRow.THIRD_WEAK.text
        binding.passwordRequirementsPopupTextView4.text = RequirementsRow.FOURTH.text
        binding.passwordRequirementsPopupTextView5.text = RequirementsRow.FIFTH.text
    }

    private fun setIcon(imageView: ImageView, isValidate: Boolean) {
        if (isValidate) imageView.setImageResource(R.drawable.ic_ok) else imageView.setImageResource(R.drawable.ic_no)
    }

    /**
     * Enum entries are singletons, so an isValidate written here is seen by every popup; text is
     * computed once, when the enum is first used.
     */
    enum class RequirementsRow(val text: String, var isValidate: Boolean) {
        FIRST_WEAK(
            getStringFromRemote(
                R.string.requirements_text_length,
                10
            ), false
        ),
        FIRST_STRONG(
            getStringFromRemote(
                R.string.requirements_text_length,
                8
            ), false
        ),
        SECOND(getStringFromRemote(R.string.requirements_both_case), false),
        THIRD_WEAK(getStringFromRemote(R.string.requirements_at_least_one_number), false),
        THIRD_STRONG(getStringFromRemote(R.string.requirements_at_least_one_number_or_special, "%", "<"), false),
        FOURTH(getStringFromRemote(R.string.requirements_no_repeat), false),
        FIFTH(getStringFromRemote(R.string.requirements_without_space), false);

        companion object {
            fun updateValidateState(map: HashMap<String, Boolean>) {
                // A missing key counts as not satisfied.
                FIRST_WEAK.isValidate = map["SYMBOLS_10_PATTERN"] ?: false
                FIRST_STRONG.isValidate = map["SYMBOLS_8_PATTERN"] ?: false
                SECOND.isValidate =
                    map["SMALL_LETTERS_PATTERN"] ?: false &&
                        map["BIG_LETTERS_PATTERN"] ?: false
                THIRD_WEAK.isValidate = map["ONE_DIGIT_PATTERN"] ?: false
                // True only when both the digit entry and the special-symbol entry are true; elvis
                // binds tighter than &&, so each lookup falls back to false on its own.
                THIRD_STRONG.isValidate =
                    map["ONE_DIGIT_PATTERN"] ?: false &&
                        map["ONE_SPECIFIC_SYMBOL_PATTERN"] ?: false
                FOURTH.isValidate = map["WITHOUT_DUPLICATE_SYMBOLS"] ?: false
                FIFTH.isValidate = map["WITHOUT_SPACE_PATTERN"] ?: false
            }
        }
    }

    companion object {
        /**
         * Unlike the constructor, this requires the policy explicitly rather than defaulting to
         * STRONG.
         */
        @JvmStatic
        fun newInstance(
            anchorView: TextboxControl,
            passwordPolicyName: PasswordPolicyName,
        ): PopupWindowPasswordRequirements {
            return PopupWindowPasswordRequirements(anchorView, passwordPolicyName)
        }
    }

    /**
     * Runs after the property initializers, so isAvailable is already true here; binding must be
     * set before setText and updateState, which write into it.
     */
    init {
        this.anchorView = anchorView
        // The parent supplies only layout params; attachToRoot is false, so the view stays
        // detached until setContentView.
        binding = PopupWindowPasswordRequirementsBinding.inflate(
            LayoutInflater.from(anchorView.context), anchorView.parent as ViewGroup?, false
        )
        view = binding.root
        // Measuring with unbounded specs fills measuredHeight, which showPopupWindow later reads
        // for its offset.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        setText()
        // Sets the icons from whatever text the field already holds, so the first display reflects
        // that input rather than the all-false defaults.
        updateState(ValidatorDifferential.differentValidate(anchorView.text.toString()))
        setContentView(view)
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = anchorView.context.resources.getDimension(R.dimen.padding_medium)
        isOutsideTouchable = true
        binding.dismissButton.setOnClickListener {
            Analytics.logEvent("password_requirements_hint_disable")
            // Stops later showPopupWindow calls from reopening the popup after the user has hidden
            // it.
            isAvailable = false
            dismiss()
        }
    }
}
