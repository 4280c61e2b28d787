/*
 * Shows one agreement document under a title. The title is passed to newInstance and kept until
 * onViewCreated shows it, while the body arrives through the view model's LiveData. Each emitted
 * text is split at its first newline into a heading and a body. Bank placeholders in the body are
 * filled from the currently selected bank, and paragraphs are indented.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import ru.taltavia.faktura.multibank.databinding.FragmentSimpleTextBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

@AndroidEntryPoint
class SimpleTextFragment : Hilt_SimpleTextFragment() {

    private val viewModel: SimpleTextViewModel by viewModels()

    private var titleString = ""

    lateinit var binding: FragmentSimpleTextBinding

    override fun getViewState(): ViewStateInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation on the same fragment instance, so it is
        // inflated only on the first call.
        if (!this::binding.isInitialized) {
            binding = FragmentSimpleTextBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first character is capitalized, so "loan terms" becomes "Loan terms".
        binding.simpleTextScreenTitle.text = titleString.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }

        viewModel.agreementText.observe(viewLifecycleOwner) {
            val selectedBank = BanksHelper.getSelectedBank()
            // First line is the title, the rest is the body with bank detail placeholders
            val indexOfFirstLine = it.indexOf('\n')
            binding.agreementTextTitle.text = it.substring(0, indexOfFirstLine)
            // With no selected bank, every placeholder becomes an empty string.
            val text = it.substring(indexOfFirstLine + 1)
                .replace("bankDetail_1", selectedBank?.fullName ?: "")
                .replace("bankDetail_2", selectedBank?.ogrn ?: "")
                .replace("bankDetail_3", selectedBank?.inn ?: "")
                .replace("bankDetail_4", selectedBank?.legalAddress ?: "")
            // Every paragraph gets two leading tabs and a blank line before it, so "a\nb" becomes
            // "\t\ta\n\n\t\tb".
            binding.agreementText.text = ("\t\t$text").replace("\n", "\n\n\t\t")
                .replace("\uF02D", "-")
        }
        binding.simpleTextArrowBack.setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String): SimpleTextFragment {
            // The title is set on the field before any view exists, so onViewCreated can read it.
            return SimpleTextFragment().also { it.titleString = title }
        }
    }
}
