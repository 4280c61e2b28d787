/*
 * Bottom sheet that shows the login requirements layout and adds no behavior beyond its base
 * class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.databinding.LoginRequirementsBottomsheetBinding
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment

class LoginRequirementsDialog : BaseAnalyticBottomSheetDialogFragment() {
    private var binding: LoginRequirementsBottomsheetBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across calls, so a repeated onCreateView returns the view already
        // inflated; attachToParent is false because the fragment framework adds the returned view
        // itself.
        return binding?.root ?: run {
            binding = LoginRequirementsBottomsheetBinding.inflate(inflater, container, false)
            binding!!.root
        }

    }
}
