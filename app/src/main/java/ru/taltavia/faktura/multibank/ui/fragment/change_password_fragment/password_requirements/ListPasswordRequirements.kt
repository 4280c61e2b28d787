/*
 * A custom view listing five password requirements, each with a text line and a tick or cross
 * icon. Rows one and three switch between strong and weak variants based on passwordPolicyName,
 * which starts as STRONG. Validation flows from ValidatorDifferential.differentValidate into a
 * map, then through RequirementsRow.updateValidateState, and each icon reads its row's isValidate.
 * setPasswordPolicyName switches the policy and re-renders both text and icons.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import java.util.HashMap

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.PasswordTipsListBinding
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy.PasswordPolicyName
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.ValidatorDifferential
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PopupWindowPasswordRequirements.RequirementsRow
import ru.taltavia.faktura.multibank.util.setVisibility

class ListPasswordRequirements : RelativeLayout {

    /**
     * Inflating with this as parent attaches the layout to this view. Property initializers run
     * before the init block, so binding and the STRONG default are ready when initializeViews
     * runs.
     */
    private val binding = PasswordTipsListBinding.inflate(LayoutInflater.from(context), this)
    private var passwordPolicyName = PasswordPolicyName.STRONG

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    init {
        initializeViews()
    }

    /**
     * At construction the rows are validated against an empty password. Text is set first so
     * labels match the policy the icons are computed for.
     */
    private fun initializeViews(newPassword: String = "") {
        setText()
        updateState(ValidatorDifferential.differentValidate(newPassword))
    }

    /**
     * The map must be applied to RequirementsRow before any isValidate is read, or the icons would
     * show the previous state. Public callers get icons for whichever policy was last set.
     */
    fun updateState(map: HashMap<String, Boolean>) {
        RequirementsRow.updateValidateState(map)
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupIcon1.setIcon(RequirementsRow.FIRST_STRONG.isValidate)
        } else {
            binding.passwordRequirementsPopupIcon1.setIcon(RequirementsRow.FIRST_WEAK.isValidate)
        }
        binding.passwordRequirementsPopupIcon2.setIcon(RequirementsRow.SECOND.isValidate)
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupIcon3.setIcon(RequirementsRow.THIRD_STRONG.isValidate)
        } else {
            binding.passwordRequirementsPopupIcon3.setIcon(RequirementsRow.THIRD_WEAK.isValidate)
        }
        binding.passwordRequirementsPopupIcon4.setIcon(RequirementsRow.FOURTH.isValidate)
        binding.passwordRequirementsPopupIcon5.setIcon(RequirementsRow.FIFTH.isValidate)
    }

    fun show() {
        binding.listWithTips.setVisibility(true)
    }

    fun hide() {
        binding.listWithTips.setVisibility(false)
    }

    /**
     * Assigning the field alone would leave stale text in rows one and three. Re-initialising
     * rewrites them and revalidates newPassword under the new policy.
     */
    fun setPasswordPolicyName(
        passwordPolicyName: PasswordPolicyName,
        newPassword: String,
    ) {
        this.passwordPolicyName = passwordPolicyName
        initializeViews(newPassword)
    }

    /**
     * If isValidate is true the row shows ic_ok_thin, otherwise ic_no_thin.
     */
    private fun ImageView.setIcon(isValidate: Boolean) {
        if (isValidate) setImageResource(R.drawable.ic_ok_thin) else setImageResource(R.drawable.ic_no_thin)
    }

    /**
     * This branches on the same field as updateState, so each row's label and icon come from the
     * same RequirementsRow variant.
     */
    private fun setText() {
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupTextView1.text = RequirementsRow.FIRST_STRONG.text
        } else {
            binding.passwordRequirementsPopupTextView1.text = RequirementsRow.FIRST_WEAK.text
        }
        binding.passwordRequirementsPopupTextView2.text = RequirementsRow.SECOND.text
        if (passwordPolicyName == PasswordPolicyName.STRONG) {
            binding.passwordRequirementsPopupTextView3.text = RequirementsRow.THIRD_STRONG.text
        } else {
            binding.passwordRequirementsPopupTextView3.text = RequirementsRow.THIRD_WEAK.text
        }
        binding.passwordRequirementsPopupTextView4.text = RequirementsRow.FOURTH.text
        binding.passwordRequirementsPopupTextView5.text = RequirementsRow.FIFTH.text
    }
}
