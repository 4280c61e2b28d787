/*
 * Decides whether the photo for bank service is available and opens it. sendRequest passes a free
 * document types request to the fragment with a listener; when the result bundle arrives, the
 * listener scans it for one document type id and either calls back into the helper to show an
 * onboarding dialog, whose button opens PhotoForBankFragment, or shows a "service under
 * development" toast.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment
import ru.taltavia.faktura.multibank.util.UiUtils

class PhotoForBankHelper(
        private val mainPageFragment: MainPageFragment,
) {
    /**
     * The answer arrives later in FreeDocTypesListener.setBundle, not through a return value.
     */
    fun sendRequest() {
        mainPageFragment.sendRequest(
                GetFreeDocTypesRequest(null, null, false)
                        .addListener(FreeDocTypesListener(mainPageFragment, this))
        )
    }

    fun showPhotoForBankInfoScreen() {
        OnBoardingDialog.newInstance(R.drawable.ic_photo_for_bank_info_screen,
                R.string.photo_for_bank,
                R.string.photo_info_screen_hint,
                R.string.text_continue,
                object : OnBoardingDialog.Callback {
                    override fun clickButton() {
                        // Navigation happens only after the user taps the dialog button;
                        // dismissing it opens nothing.
                        mainPageFragment.innerClick(PhotoForBankFragment.newInstance())
                    }
                }
        ).show(mainPageFragment.requireActivity().supportFragmentManager, "up")
    }

    /**
     * Keeps the helper so the result handler can call showPhotoForBankInfoScreen on it.
     */
    private class FreeDocTypesListener(
            fr: MainPageFragment,
            val photoForBankHelper: PhotoForBankHelper,
    ) : OverContentRequestListener<MainPageFragment>(fr) {

        override fun setBundle(resultData: Bundle) {
            // Android 13 and later use the typed getter; older versions use the untyped one with
            // the same key.
            val result: ArrayList<FreeDocTypeGroupByFilial>? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        resultData.getParcelableArrayList("com.ftc.faktura.extra.freeDocTypes",
                                FreeDocTypeGroupByFilial::class.java)
                    } else {
                        resultData.getParcelableArrayList("com.ftc.faktura.extra.freeDocTypes")
                    }
            var isPhotoForBankInTypes = false
            if (!result.isNullOrEmpty()) {
                // Only the first group-by-filial entry is searched; any later entries are ignored.
                for (group in result[0].groups) {
                    for (freeDocType in group.types) {
                        if (freeDocType.id == 105371210207L) {
                            isPhotoForBankInTypes = true
                            // The loops do not stop on a match, so a repeated id would show the
                            // dialog once per match.
                            photoForBankHelper.showPhotoForBankInfoScreen()
                        }
                    }
                }
            }
            // Reached when the result is null or empty, or when the first entry lacks the id.
            if (!isPhotoForBankInTypes) {
                UiUtils.showToast(context, R.string.service_under_development, Toast.LENGTH_LONG)
            }
        }
    }
}
