package ru.taltavia.faktura.multibank.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentAboutAppBinding
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import java.net.URL

class AboutAppFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentAboutAppBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating only once lets the same view tree be reused when the fragment's view is
        // created again, and onViewCreated then sets its listeners again on it.
        if (!::binding.isInitialized) {
            binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.versionView.text = "4.23.3"
        binding.fakturaSiteView.setOnClickListener {
            ActionUtils.actionView(activity, getString(R.string.app_site))
        }
        // OR-ing in the underline flag keeps every paint flag already set on the view.
        binding.fakturaSiteView.paintFlags = binding.fakturaSiteView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicyView.setOnClickListener {
            ActionUtils.actionView(activity, getStringFromRemote(R.string.privacy_policy_site))
        }
        binding.privacyPolicyView.paintFlags = binding.privacyPolicyView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.aboutAppBackButton.setOnClickListener { onBackPressed() }

        when {
            // The instruction row is shown only for these two builds; for others its visibility is
            // left as the layout sets it.
            FakturaApp.isKbhmb() || FakturaApp.isRazvitistolica() -> {
                binding.instructionTitle.visibility = View.VISIBLE
                binding.instructionSiteView.visibility = View.VISIBLE
                binding.instructionSiteView.paintFlags =
                    binding.instructionSiteView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.instructionSiteView.setOnClickListener(this)
            }
        }

        // The logo image and the text logo take opposite values of the same boolean resource.
        binding.aboutAppLogo.setVisibility(resources.getBoolean(R.bool.show_logo_in_toolbar), false)
        binding.aboutAppLogoText.setVisibility(!resources.getBoolean(R.bool.show_logo_in_toolbar),
            true)
        binding.fakturaSiteView.setVisibility(getString(R.string.app_site).isNotEmpty())
        binding.officialSitesView.setVisibility(getString(R.string.app_site).isNotEmpty())
        binding.privacyPolicyView.setVisibility(getStringFromRemote(R.string.privacy_policy_site).isNotEmpty())

        // Show only the host part of the site URL
        if (getText(R.string.app_site).isNotEmpty()) {
            binding.fakturaSiteView.text =
                URL(getText(R.string.app_site).toString()).authority
        }

        if (FakturaApp.isExpo()) {
            binding.additionalLink.visibility = View.VISIBLE
            binding.additionalLink.setOnClickListener(this)
        }

        // This must run after the privacy and additional link visibilities are set, since the
        // title depends on both of them.
        binding.aboutAppLegalInfoTitle.setVisibility(
            binding.privacyPolicyView.visibility == View.VISIBLE || binding.additionalLink.visibility == View.VISIBLE
        )
        getStringFromRemote(R.string.custom_copyright).takeUnless { TextUtils.isEmpty(it) }?.let {
            binding.copyrightView.text = getStringFromRemote(R.string.custom_copyright)
        }
    }

    override fun onClick(v: View) {
        // Clicks do nothing while the fragment is not attached to an activity.
        val activity = activity ?: return
        when (v.id) {
            R.id.instruction_site_view -> ActionUtils.actionView(activity, getString(R.string.user_instruction))
            R.id.additional_link -> ActionUtils.actionView(
                activity,
                getString(R.string.additional_in_about_app_link)
            )
        }
    }

    companion object {
        fun newInstance(): AboutAppFragment {
            return AboutAppFragment()
        }
    }
}
