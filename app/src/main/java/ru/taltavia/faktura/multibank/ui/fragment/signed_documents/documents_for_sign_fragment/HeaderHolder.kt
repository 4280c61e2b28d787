/*
 * Binds a header row in the documents-to-sign list: the package title, plus a status icon and a
 * status label chosen by the package status. The holder is reused across rows, so every bind first
 * makes the status views visible again, undoing any hiding done by an earlier bind. Each known
 * status sets both the icon and a coloured label, and any other value hides the icon and label.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemDocumentsToSignHeaderBinding
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class HeaderHolder(val binding: ItemDocumentsToSignHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindHeader(item: DocumentsForSignAdapter.DocumentModel.Header) {
        binding.titleHeader.text = item.titleName
        // The else branch hides the icon and text, so they must be made visible again here, or a
        // recycled holder would keep them hidden.
        binding.signStatusContainer.visibility = View.VISIBLE
        binding.signIconStatus.visibility = View.VISIBLE
        binding.signStatusText.visibility = View.VISIBLE
        when (item.status) {
            // Both signed outcomes, SIGNED and SIGNED_PAPER, use the signed icon and green text
            // and differ only in their label.
            PaperlessPackagesDocs.PackageStatus.SIGNED -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_signed)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.signed)
                    setTextColor(ContextCompat.getColor(context, R.color.app_green))
                }
            }
            // ANNULED and WAIT_SIGN share the grey colour but have different icons.
            PaperlessPackagesDocs.PackageStatus.ANNULED -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_annul)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.annul)
                    setTextColor(ContextCompat.getColor(context, R.color.grey_text_paperless))
                }
            }
            // CANCELED, ERROR_SIGN, ERROR_SEND and UNKNOWN all use the error icon and red text,
            // and differ only in their label.
            PaperlessPackagesDocs.PackageStatus.CANCELED -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_error)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.canceled)
                    setTextColor(ContextCompat.getColor(context, R.color.app_red))
                }
            }
            PaperlessPackagesDocs.PackageStatus.WAIT_SIGN -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_waiting)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.awaiting_signing)
                    setTextColor(ContextCompat.getColor(context, R.color.grey_text_paperless))
                }
            }
            PaperlessPackagesDocs.PackageStatus.ERROR_SIGN -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_error)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.error_sign)
                    setTextColor(ContextCompat.getColor(context, R.color.app_red))
                }
            }
            PaperlessPackagesDocs.PackageStatus.ERROR_SEND -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_error)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.error_send)
                    setTextColor(ContextCompat.getColor(context, R.color.app_red))
                }
            }
            PaperlessPackagesDocs.PackageStatus.SIGNED_PAPER -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_signed)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.signed_on_paper)
                    setTextColor(ContextCompat.getColor(context, R.color.app_green))
                }
            }
            // UNKNOWN still shows an error icon and a label, unlike values that reach the else
            // branch.
            PaperlessPackagesDocs.PackageStatus.UNKNOWN -> {
                binding.signIconStatus.setImageResource(R.drawable.ic_package_sign_status_error)
                binding.signStatusText.apply {
                    text = getStringFromRemote(R.string.signing_error)
                    setTextColor(ContextCompat.getColor(context, R.color.app_red))
                }
            }
            else -> {
                // The container itself stays visible, and only the icon and text are hidden.
                binding.signIconStatus.visibility = View.GONE
                binding.signStatusText.visibility = View.GONE
            }
        }
    }
}
