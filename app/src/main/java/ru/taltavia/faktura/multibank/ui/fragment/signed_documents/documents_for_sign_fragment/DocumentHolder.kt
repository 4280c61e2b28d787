/*
 * Renders one row of the signing list on the shared item layout, either a document to sign or a
 * document from a paperless package, and passes taps to the callback along with the bound model.
 * Both bind methods write the icon, title, subtitle and comment of a recycled view, so each one
 * must reset what the previous row may have left behind. For paperless rows the package status
 * decides first. Otherwise the document status picks the icon, and the signers decide the comment
 * text. The signers are split into the current client, matched by regNumber, and everyone else.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemDocumentToSignBinding
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.EmployeeSigner
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.Signer
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel.DocumentToSign
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel.PaperlessDocument
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentToSignCallback
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * regNumber is compared with each client signer's reg number to find the current user's own
 * signature, and the callback receives whichever model was bound last.
 */
class DocumentHolder(
    private val binding: ItemDocumentToSignBinding,
    private val regNumber: String?,
    private val documentToSignCallback: DocumentToSignCallback,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The icon when is used as an expression with no else branch, so it has to name every status
     * code; a new code in the status type will not compile until it gets an icon here.
     */
    fun bindDocumentToSign(item: DocumentToSign) {
        with(binding) {
            statusSigned.setImageResource(
                when (item.docToSign.status.code) {
                    DocToSign.Status.DocToSignStatus.SIGNED -> R.drawable.ic_document_status_signed
                    DocToSign.Status.DocToSignStatus.NEED_TO_SIGN -> R.drawable.ic_document_status_sign
                    DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED -> R.drawable.ic_document_status_wasted_sign
                    DocToSign.Status.DocToSignStatus.WARNING_SIGN -> R.drawable.ic_document_status_warning_sign
                }
            )
            titleSigned.text = item.docToSign.docName
            itemDocumentComment.text = item.docToSign.comment
            subTitleSigned.text = item.docToSign.status.comment
            // Both branches set the colour because the view may be recycled from a warning row;
            // without the else branch, a red subtitle would carry over to the next document.
            if (item.docToSign.status.code == DocToSign.Status.DocToSignStatus.WARNING_SIGN) {
                subTitleSigned.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.app_red
                    )
                )
            } else {
                subTitleSigned.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.gray_standart
                    )
                )
            }

            // Wasted documents are marked not clickable and get no new listener; every other
            // status hands this DocumentToSign item to selectDocument when the row is tapped.
            if (item.docToSign.status.code == DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED) {
                root.isClickable = false
            } else {
                root.isClickable = true
                root.setOnClickListener { documentToSignCallback.selectDocument(item) }
            }
        }
    }

    /**
     * Paperless rows never show a subtitle. The comment is cleared here and then set by the status
     * branches below, so a path that sets no text leaves the comment empty instead of showing the
     * previous row's text.
     */
    fun bindPaperlessDocument(item: PaperlessDocument) {
        with(binding) {
            titleSigned.text = item.paperlessDocument.name
            subTitleSigned.text = null
            itemDocumentComment.text = null

            root.isClickable
            // The listener is set for every paperless row whatever its status, so annulled and
            // canceled documents still reach the callback.
            root.setOnClickListener {
                documentToSignCallback.selectDocument(item)
            }

            // An annulled or signed package overrides the state of its documents: every document
            // in it gets the package icon and text, and its signers are never looked at.
            when (item.packageStatus) {
                PaperlessPackagesDocs.PackageStatus.ANNULED -> {
                    statusSigned.setImageResource(R.drawable.ic_document_status_gray)
                    itemDocumentComment.text = getStringFromRemote(R.string.annul)
                }

                PaperlessPackagesDocs.PackageStatus.SIGNED -> {
                    statusSigned.setImageResource(R.drawable.ic_document_status_signed_green)
                    itemDocumentComment.text = getStringFromRemote(R.string.signed)
                }

                else -> {
                    // Only SIGNED and SIGNED_PAPER set comment text here. The other statuses set
                    // just the icon and leave the text to the signer block below.
                    when (item.paperlessDocument.docStatus) {
                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.SIGNED -> {
                            statusSigned.setImageResource(R.drawable.ic_document_status_signed_green)
                            itemDocumentComment.text = getStringFromRemote(R.string.signed)
                        }

                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.CANCELED -> {
                            statusSigned.setImageResource(R.drawable.ic_document_status_red)
                        }

                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.ERROR_SEND,
                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.ERROR_SIGN,
                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.UNKNOWN -> {
                            statusSigned.setImageResource(R.drawable.ic_document_status_red)
                        }

                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.WAIT_SIGN,
                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.PREPARED,
                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.SEND_LINK -> {
                            statusSigned.setImageResource(R.drawable.ic_document_status_gray)
                        }

                        PaperlessPackagesDocs.PaperlessDoc.DocStatus.SIGNED_PAPER -> {
                            statusSigned.setImageResource(R.drawable.ic_document_status_signed_green)
                            itemDocumentComment.text = getStringFromRemote(R.string.signed_on_paper)
                        }
                    }
                    // Signer details are skipped for SIGNED and UNKNOWN, so those keep the text
                    // set above, or no text.
                    if (item.paperlessDocument.docStatus != PaperlessPackagesDocs.PaperlessDoc.DocStatus.SIGNED &&
                        item.paperlessDocument.docStatus != PaperlessPackagesDocs.PaperlessDoc.DocStatus.UNKNOWN
                    ) {
                        // allSigners collects everyone except the current user: client signers
                        // with a different reg number, followed by all employee signers.
                        val clientSigners = item.paperlessDocument.clientSigners
                        val employeeSigners = item.paperlessDocument.employeeSigners
                        val allSigners = ArrayList<Signer>()

                        // Any client signer with the user's reg number and SIGNED status sets this
                        // flag; the user's own entries never go into allSigners, whatever their
                        // status.
                        var clientAlreadySigned = false
                        clientSigners.forEach { signer ->
                            if (signer.getSignerRegNumber() == regNumber) {
                                if (signer.getSignerStatus() == Signer.SignerStatus.SIGNED) {
                                    clientAlreadySigned = true
                                }
                            } else {
                                allSigners.add(signer)
                            }
                        }
                        allSigners.addAll(employeeSigners)
                        // sortBy orders by ascending priority and keeps the input order for equal
                        // priorities, so the loop below visits lower priority values first.
                        allSigners.sortBy { it.getSignerPriority() }
                        if (clientAlreadySigned) {
                            // Each unsigned signer with a WAIT, CANCELED or ANNULED status
                            // overwrites the comment, so the last such signer in priority order
                            // decides the text. For example, a waiting employee with priority 1
                            // and a canceled client with priority 2 leave the client-canceled
                            // text. If all other signers have signed, the text stays as set above,
                            // which is empty for the statuses that set only an icon.
                            allSigners.forEach { signer ->
                                if (signer.getSignerStatus() != Signer.SignerStatus.SIGNED) {
                                    // Employee signers are reported without a name, while client
                                    // signers have their shortened name passed into the message.
                                    if (signer is EmployeeSigner) {
                                        when (signer.getSignerStatus()) {
                                            Signer.SignerStatus.WAIT -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_awaiting_employee)
                                            }

                                            Signer.SignerStatus.CANCELED -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_canceled_employee)
                                            }

                                            Signer.SignerStatus.ANNULED -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_annuled_employee)
                                            }

                                            else -> {}
                                        }
                                    } else {
                                        // Shorten the full name to the surname followed by initials
                                        val splitName = signer.getSignerName().split(
                                            " "
                                        ).filter { it.isNotEmpty() }
                                        // "Ivanov Ivan Petrovich" becomes "Ivanov I. P." and
                                        // "Ivanov Ivan" becomes "Ivanov I.". A one-word name
                                        // is kept as is, and empty parts from extra spaces
                                        // are dropped.
                                        val signerName = if (splitName.size == 3) {
                                            // Every part is non-empty after the filter, so taking
                                            // the first character of each part is always in range.
                                            splitName[0] + " " + splitName[1][0] + ". " + splitName[2][0] + "."
                                        } else if (splitName.size > 1) {
                                            // Four or more parts also fall into this branch and
                                            // keep only the surname and first initial, so "A B C
                                            // D" becomes "A B.".
                                            splitName[0] + " " + splitName[1][0] + "."
                                        } else {
                                            splitName.joinToString(" ")
                                        }
                                        // The shortened name fills the format argument of the
                                        // remote string.
                                        when (signer.getSignerStatus()) {
                                            Signer.SignerStatus.WAIT -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_awaiting_client, signerName)
                                            }

                                            Signer.SignerStatus.CANCELED -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_canceled_client, signerName)
                                            }

                                            Signer.SignerStatus.ANNULED -> {
                                                itemDocumentComment.text =
                                                    getStringFromRemote(R.string.signed_by_you_and_annuled_client, signerName)
                                            }

                                            else -> {}
                                        }
                                    }
                                }
                            }
                        } else {
                            // If the user has not signed, canceled documents show "canceled",
                            // paper-signed documents keep their text and every other status asks
                            // for the user's signature.
                            if (item.paperlessDocument.docStatus == PaperlessPackagesDocs.PaperlessDoc.DocStatus.CANCELED) {
                                itemDocumentComment.text = getStringFromRemote(R.string.canceled)
                            } else if (item.paperlessDocument.docStatus != PaperlessPackagesDocs.PaperlessDoc.DocStatus.SIGNED_PAPER) {
                                itemDocumentComment.text = getStringFromRemote(R.string.awaiting_your_signature)
                            }
                        }
                    }
                }
            }
        }
    }
}
