/*
 * Shows a full-screen onboarding page: an image, a title, a numbered list of descriptions and a
 * main button, with a close button on top. newInstance puts the resource ids into the arguments,
 * and the lazy properties read them on first use in onViewCreated. The description ids are turned
 * into strings and handed to OnBoardingDescriptionsAdapter. Each button either notifies the
 * callback or calls onBackPressed. Which one happens depends on whether a callback exists and, for
 * the close button, also on needCallThenClosed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.databinding.FragmentOnboardingBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * The texts and image are kept in the arguments; the callback lives only in the constructor
 * field, so a fragment the system rebuilds through the empty constructor shows the same screen
 * and its buttons just close it.
 */
class OnBoardingFragment(
    private val callback: Callback? = null,
    private val needCallThenClosed: Boolean = false
) : BaseFragment() {

    /**
     * These lazy reads need the arguments to be set before the view is created, or
     * requireArguments throws IllegalStateException; a missing key reads as 0.
     */
    private val imageRes by lazy { requireArguments().getInt(IMAGE_RES) }
    private val titleRes by lazy { requireArguments().getInt(TITLE_RES) }
    /**
     * A missing list gives an empty description list instead of null.
     */
    private val descriptionsRes by lazy { requireArguments().getIntegerArrayList(DESCRIPTIONS_RES).orEmpty() }
    private val buttonTextRes by lazy { requireArguments().getInt(BUTTON_TEXT_RES) }

    private lateinit var binding: FragmentOnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!this::binding.isInitialized) {
            binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing reaches the callback only when needCallThenClosed is true and a callback exists;
        // in every other case it calls onBackPressed.
        binding.fragmentOnBoardingCloseButton.setOnClickListener {
            if (needCallThenClosed && callback != null) {
                callback.clickButton()
            } else {
                onBackPressed()
            }
        }
        binding.fragmentOnBoardingImage.setImageResource(imageRes)
        binding.fragmentOnBoardingTitle.setText(titleRes)
        // A fresh adapter is made on every view creation, so the list is rebuilt each time the
        // view comes back.
        val onBoardingDescriptionsAdapter = OnBoardingDescriptionsAdapter()
        binding.fragmentOnBoardingDescriptionsList.adapter = onBoardingDescriptionsAdapter
        // Each id is resolved to text here; for ids [a, b] the list shows "1." with the text of a
        // and "2." with the text of b.
        onBoardingDescriptionsAdapter.items =
            ArrayList(descriptionsRes.map { getString(it) })
        binding.fragmentOnBoardingButton.text = resources.getText(buttonTextRes)
        binding.fragmentOnBoardingButton.setOnClickListener {
            // The main button only notifies the callback; it does not close the fragment itself
            // unless there is no callback.
            callback?.clickButton() ?: onBackPressed()
        }
    }

    interface Callback {
        fun clickButton()
    }

    companion object {
        private const val IMAGE_RES = "image_res"
        private const val TITLE_RES = "title_res"
        private const val DESCRIPTIONS_RES = "descriptions_res"
        private const val BUTTON_TEXT_RES = "button_text_res"
        const val QR_PAY_ONBOARDING_ALREADY_SHOW_KEY = "qr_pay_on_boarding_already_show_key"
        const val QR_PAY_ONBOARDING_FROM_PAYMENTS_WITH_TEMPLATES_ALREADY_SHOW_KEY =
            "qr_pay_on_boarding_payments_with_templates_already_show_key"
        const val CASH_WITHDRAW_ONBOARDING_ALREADY_SHOW_KEY =
            "cash_with_draw_on_boarding_already_show_key"

        /**
         * needCallThenClosed defaults to false, so by default the close button just calls
         * onBackPressed.
         */
        @JvmStatic
        fun newInstance(
            @DrawableRes imageRes: Int,
            @StringRes titleRes: Int,
            descriptionsRes: ArrayList<Int>,
            @StringRes buttonTextRes: Int,
            callback: Callback,
            needCallThenClosed: Boolean = false
        ): OnBoardingFragment =
            OnBoardingFragment(
                callback,
                needCallThenClosed
            ).apply {
                arguments = Bundle().apply {
                    putInt(IMAGE_RES, imageRes)
                    putInt(TITLE_RES, titleRes)
                    putIntegerArrayList(DESCRIPTIONS_RES, descriptionsRes)
                    putInt(BUTTON_TEXT_RES, buttonTextRes)
                }
            }
    }
}
