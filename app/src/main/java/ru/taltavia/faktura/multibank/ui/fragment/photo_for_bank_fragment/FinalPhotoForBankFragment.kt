/*
 * Shows the closing screen of the document photo flow for one state of the StateFotoForBank enum,
 * whose name arrives as a string argument. newInstance stores the name, the lazy state property
 * turns it back into the enum value, and onViewCreated fills the image, title, text and button
 * from it. The button's click then either returns to a fresh PhotoForBankFragment flagged as
 * coming from the no-camera screen, or goes back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.databinding.FragmentFinalPhotoForBankBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class FinalPhotoForBankFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentFinalPhotoForBankBinding
    /**
     * Read once, on first use, from the name stored by newInstance. It throws if the fragment has
     * no arguments at all, and valueOf throws on a name that matches no enum constant. It is null
     * only when the key is absent.
     */
    private val state: StateFotoForBank? by lazy {
        val stateName = arguments!!.getString(STATE_KEY)
        if (stateName != null) {
            StateFotoForBank.valueOf(stateName)
        } else null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view, so a view recreated from the back stack reuses the views
        // inflated the first time.
        if (!::binding.isInitialized) {
            binding = FragmentFinalPhotoForBankBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.finalStateFotoClose.setOnClickListener { onBackPressed() }

        // With a null state the layout keeps its default content and the button gets no click
        // listener.
        state?.let {
            binding.finalStateFotoImage.setImageDrawable(resources.getDrawable(it.image))
            binding.finalStateFotoTitle.setText(it.title)
            binding.finalStateFotoText.setText(it.text)
            binding.finalStateFotoButton.setText(it.textButton)
            binding.finalStateFotoButton.setOnClickListener(this)

            // Only SUCCESS recolours the button, to white with black text; every other state keeps
            // the layout's styling.
            if (it == StateFotoForBank.SUCCESS) {
                binding.finalStateFotoButton.setBackgroundColor(resources.getColor(android.R.color.white))
                binding.finalStateFotoButton.setTextColor(resources.getColor(android.R.color.black))
            }
        }
    }

    override fun onClick(view: View) {
        state?.let {
            when (it) {
                // This opens the photo screen with FROM_NO_ACCESS_CAMERA_KEY set, so a second
                // quick camera denial there leads to system settings instead of back to this
                // screen.
                StateFotoForBank.NO_ACCES_CAMERA -> replaceLastFragment(PhotoForBankFragment.newInstanceIfNoAccessToCamera())
                StateFotoForBank.SUCCESS -> onBackPressed()
                else -> {
                }
            }
        }
    }

    companion object {
        const val STATE_KEY = "stateKey"

        /**
         * The state goes in as its enum name, which the lazy state property passes to valueOf.
         */
        fun newInstance(state: StateFotoForBank): FinalPhotoForBankFragment {
            val fragment = FinalPhotoForBankFragment()
            val bundle = Bundle()
            bundle.putString(STATE_KEY, state.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
