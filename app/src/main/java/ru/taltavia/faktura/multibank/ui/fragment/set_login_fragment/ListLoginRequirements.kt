/*
 * Shows a checklist of three login rules and sets each row's icon to a tick or a cross from the
 * validator's per-rule map. Every constructor inflates the layout into this view, runs one
 * empty-string pass and then hides the root, so callers must call updateState as the text changes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.LoginTipsListBinding

class ListLoginRequirements : RelativeLayout {
    constructor(context: Context) : super(context) {
        binding = LoginTipsListBinding.inflate(LayoutInflater.from(context), this)
        // With an empty string all three rules fail: the length rule needs six characters, the
        // lookahead finds no letter, and the allowed-set pattern needs at least one character.
        updateState("")
        binding.root.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LoginTipsListBinding.inflate(LayoutInflater.from(context), this)
        updateState("")
        binding.root.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = LoginTipsListBinding.inflate(LayoutInflater.from(context), this)
        updateState("")
        binding.root.visibility = View.GONE
    }

    private val binding: LoginTipsListBinding

    private fun setIcon(thisSetIcon: ImageView, isValidate: Boolean) =
        if (isValidate){
            thisSetIcon.setImageResource(R.drawable.ic_ok_thin)
        } else {
            thisSetIcon.setImageResource(R.drawable.ic_no_thin)
        }


    fun updateState(loginText: String) {
        // Example: for "abc" the login is too short and has no digit or listed sign, so the icons
        // read cross, tick, cross.
        val differentValidate = LoginRequirementsValidator.differentValidate(loginText)
        setIcon(binding.loginRequirementsPopupIcon1, differentValidate["SYMBOLS_6_PATTERN"] ?: false)
        setIcon(binding.loginRequirementsPopupIcon2, differentValidate["ONE_LATIN_LETTER_PATTERN"] ?: false)
        setIcon(binding.loginRequirementsPopupIcon3, differentValidate["All_SYMBOLS_PATTERN"] ?: false)
    }

}
