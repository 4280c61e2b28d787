/*
 * Base screen for a single document. onCreate takes the Document from the fragment arguments, and
 * onCreateView then reuses or inflates the binding, builds the popup menu and fills the header
 * (icon, title, date, answered mark, state badge) and an optional parent-document card. The body
 * comes either from savedInstanceState or from a DocViewRequest, whose DocViewListener hands the
 * result Bundle to the subclass's setDocViewData. Subclasses supply the send dialog and the data
 * rendering, and may add revoke handling. onCreateView reads document, so it must already be
 * assigned in onCreate.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DocViewRequest
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.PropsHelper
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * Базовый класс для разных типов писем.
 */
abstract class AbstractDocFragment : DataDroidFragment() {
    companion object {
        /**
         * Bundle key for the Document parcelable; both onCreate and the doc getter read it.
         */
        const val ARG_DOC = "arg_doc_for_fragment_key"
    }

    /**
     * Rebuilt on every onCreateView over the emptied binding.props, so the rows a subclass adds in
     * setDocViewData go into a clean container. Null until the first view is created.
     */
    @JvmField protected var propsHelper: PropsHelper? = null
    /**
     * Assigned only in onCreate, and only when the argument is present; onCreateView requires it
     * to be set.
     */
    protected lateinit var document: Document

    /** Документ из аргументов фрагмента. */
    protected open val doc: Document?
        get() = arguments?.getParcelable(ARG_DOC)

    /**
     * Inflated once and kept when the view is recreated, which is why onCreateView empties its
     * props and parentDocContainer.
     */
    private lateinit var binding: FragmentDocumentBinding

    /* screen state */
    @JvmField protected var abstractDocViewState: ViewState? = null

    /**
     * Replaced by a new PopupMenu each time createMenu runs from onCreateView.
     */
    protected lateinit var popupMenu: PopupMenu

    override fun setTitle() {
        // The title is left blank; the document name goes into binding.title instead.
        setTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no Document argument the fragment navigates back and leaves document unassigned.
        if (requireArguments().getParcelable<Document>(ARG_DOC) == null) {
            onBackPressed()
        } else {
            document = requireArguments().getParcelable(ARG_DOC)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentDocumentBinding.inflate(inflater, container, false)
        }

        createMenu()

        // Wraps the root with the saved state; getViewState returns this object to the base class.
        abstractDocViewState = ViewState(binding.root, savedInstanceState, true)

        // the binding is reused when the view is recreated, so drop the rows setDocViewData added before
        binding.props.removeAllViews()
        propsHelper = PropsHelper(binding.props)
        binding.state.setLinearLayoutGravityEnd()

        // If the saved state holds a "saved_bundle_data" parcelable, the whole saved Bundle is
        // passed to setDocViewData and no request is sent. Otherwise a request is sent only when
        // the document has an id, so a null id leaves the body empty.
        if (savedInstanceState != null && savedInstanceState.getParcelable<Parcelable>(
                "saved_bundle_data") != null) {
            setDocViewData(savedInstanceState)
        } else {
            val id = document.id
            if (id != null) {
                val docKind = document.kind
                // The kind goes in by name, and a null kind gives DocKind.getKind a null name.
                val request = DocViewRequest.requestDoc(DocKind.getKind(docKind?.name), id)
                request.addListener(DocViewListener(this@AbstractDocFragment))
                sendRequest(request)
            }
        }

        // One ImageWorker serves both the header icon and the parent card icon.
        val imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        // Example: fromBank=true with offer=null gives the "take" icon. offer=true with a list
        // image loads imageId1. fromBank=false or null, offer=true, no image gives the "send"
        // icon. fromBank=true with offer=true and no image hides the icon.
        when {
            document.fromBank == true && document.offer != true -> {
                binding.image.setVisibility(true)
                binding.image.setImageResource(R.drawable.ic_take_doc_message)
            }
            document.offer == true && document.hasImageInList() -> {
                binding.image.setVisibility(true)
                imageWorker.loadImage(document.imageId1, binding.image)
            }
            document.fromBank != true -> {
                binding.image.setVisibility(true)
                binding.image.setImageResource(R.drawable.ic_send_doc_message)
            }
            else -> {
                binding.image.setVisibility(false)
            }
        }
        binding.title.text = document.getListName(requireContext())
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.date.text = document.date

        val parentDoc = document.parentDoc
        // The answered mark shows only when a parent exists and that parent did not come from the
        // bank.
        if (parentDoc != null && parentDoc.fromBank != true) {
            binding.answered.setVisibility(View.VISIBLE)
        } else {
            binding.answered.setVisibility(View.GONE)
        }

        var stateUsed = false
        // The state badge is only for documents not from the bank whose state_2 has a code; in
        // every other case the badge is hidden.
        if (document.fromBank != true && document.state_2?.code != null) {
            binding.state.setState(document.state_2)
            binding.state.show()
            stateUsed = true
        }
        if (!stateUsed) {
            binding.state.hide()
        }

        if (parentDoc != null) {
            // Inflated with attachToRoot=false and added to parentDocContainer by hand below.
            val parentDocBinding = ParentDocLayoutBinding.inflate(inflater, container, false)

            // Picks the icon by the same rules as the header icon, applied to the parent.
            when {
                parentDoc.fromBank == true && parentDoc.offer != true -> {
                    parentDocBinding.image.setVisibility(true)
                    parentDocBinding.image.setImageResource(R.drawable.ic_take_doc_message)
                }
                parentDoc.offer == true && parentDoc.hasImageInList() -> {
                    parentDocBinding.image.setVisibility(true)
                    imageWorker.loadImage(parentDoc.imageId1, parentDocBinding.image)
                }
                parentDoc.fromBank != true -> {
                    parentDocBinding.image.setVisibility(true)
                    parentDocBinding.image.setImageResource(R.drawable.ic_send_doc_message)
                }
                else -> {
                    parentDocBinding.image.setVisibility(false)
                }
            }
            parentDocBinding.title.text = parentDoc.getListName(requireContext())
            parentDocBinding.date.text = parentDoc.date
            if (parentDoc.hasAttach()) {
                parentDocBinding.attach.setVisibility(true)
            } else {
                parentDocBinding.attach.setVisibility(false)
            }
            // The parent card's answered mark looks one level higher, at the grandparent, using
            // the same not-from-bank rule.
            val parentOfParent = parentDoc.parentDoc
            if (parentOfParent != null && parentOfParent.fromBank != true) {
                parentDocBinding.answered.setVisibility(true)
            } else {
                parentDocBinding.answered.setVisibility(false)
            }

            // the binding is reused when the view is recreated, so drop the previously added parent view
            binding.parentDocContainer.removeAllViews()
            binding.parentDocContainer.addView(parentDocBinding.root)
        } else {
            binding.parentDocContainer.setVisibility(false)
        }

        return binding.root
    }

    /**
     * Hides the menu trigger that createMenu made visible; subclasses call this after the view is
     * created.
     */
    protected fun hideMenu() {
        binding.menuContainer.setVisibility(false)
    }

    /**
     * Меню с дополнительными кнопками. Переопределять для настройки пунктов
     * меню, создания надписей к ним или для отображения дополнительных пунктов меню в конкретном
     * банке.
     *
     */
    protected open fun createMenu() {
        popupMenu = PopupMenu(requireContext(), binding.menuContainer,)

        // When isAbsolut() is true, the chat item is added only if the selected bank's settings
        // enable chat and the drawer reports a login; either null counts as false. Otherwise
        // empty_menu is inflated.
        if (FakturaApp.isAbsolut()) {
            val chatEnabled = BanksHelper.getSelectedBankSettings()?.isChatEnabled ?: false
            val logged = (drawerMenu?.isLogged) ?: false
            if (chatEnabled && logged) {
                popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
            }

        } else {
            popupMenu.menuInflater.inflate(R.menu.empty_menu, popupMenu.menu)
        }

        // The send-application items are inflated in every case, so the trigger is always made
        // visible here.
        popupMenu.menuInflater.inflate(R.menu.menu_send_application, popupMenu.menu)
        binding.menuContainer.setVisibility(true)

        // Returns true for the three handled ids and false for any other item, leaving it
        // unconsumed.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.send_btn -> {
                    val dialog = createSendPrintedFormDialog()
                    // Shown on the activity's fragment manager under the tag "up", not on the
                    // child manager.
                    dialog.show(requireActivity().supportFragmentManager, "up")
                }
                R.id.revoke_button -> {
                    createRevokeReasonFragment()
                }
                R.id.chat_btn -> {
                    (activity as? BaseActivity)?.innerClick(ChatFragment(), null)
                }
                else -> return@setOnMenuItemClickListener false
            }
            return@setOnMenuItemClickListener true
        }

        binding.menuContainer.setOnClickListener {
            popupMenu.show()
        }
    }

    override fun getViewState(): ViewState? = abstractDocViewState

    /**
     * Создать диалоговое окно для отправки Печатной формы.
     *
     * @return диалоговое окно для отправки Печатной формы
     */
    abstract fun createSendPrintedFormDialog(): DialogFragment

    /**
     * Переопределять для отправки запросов на фрагмент отзыва заявки.
     */
    open fun createRevokeReasonFragment() {}

    /**
     * Установка полученных с сервера данных в текущий фрагмент.
     *
     * @param data полученные с сервера данные
     */
    abstract fun setDocViewData(data: Bundle?)

    /**
     * Connects the request result to the fragment: setBundle forwards the server Bundle to
     * setDocViewData.
     */
    protected class DocViewListener(
            fragment: AbstractDocFragment?
    ) : InsteadOfContentRequestListener<AbstractDocFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            // The !! throws if the listener has no fragment reference.
            fragment!!.setDocViewData(resultData)
        }
    }

    /**
     * Logs the bank-document detail screen only when the document's fromBank is true. It goes
     * through the overridable doc getter, which reads the arguments again on each call.
     */
    override fun onScreenView() {
        super.onScreenView()
        if (doc?.fromBank == true) {
            Analytics.onScreenView("screen_dsf_detail_from_bank", null)
        }
    }
}
