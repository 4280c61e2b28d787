/*
 * Shows the confirmation screen after a deposit has been opened. The view binding is created once
 * and reused. The back button goes through BaseFragment's onBackPressed, and the subtitle carries
 * a highlighted key word that leads to the notifications screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentDepositOpenOkBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setTextWithKeyWord

class DepositOpenOkFragment : BaseFragment() {
    private lateinit var binding: FragmentDepositOpenOkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only on the first onCreateView, so a recreated view returns the
        // same hierarchy.
        if (!::binding.isInitialized) {
            binding = FragmentDepositOpenOkBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            depositFinalScreenBackButton.setOnClickListener {
                onBackPressed()
            }
            // The subtitle and key word strings come from getStringFromRemote and are passed with
            // the gray_standart colour. The trailing lambda opens NotificationsFragment with a
            // null argument through innerClick.
            setTextWithKeyWord(
                depositFinalScreenSubTitle,
                getStringFromRemote(R.string.status_of_the_application_can_be_viewed),
                getStringFromRemote(R.string.open_deposit_ok_key_word),
                UiUtils.getColor(R.color.gray_standart)
            ) {
                innerClick(NotificationsFragment(null))
            }
        }
    }

    companion object {
        fun newInstance(): DepositOpenOkFragment = DepositOpenOkFragment()
    }
}
