/*
 * Exposes main-screen UI state as LiveData built from RxJava Observables supplied by interactors.
 * Each stream is converted with toFlowable(LATEST), which keeps only the newest value under
 * backpressure, and then with toLiveData. Tags sent through updateElementsVisibility drive both
 * selected-item mappings, while bank-name updates only make chat visibility recompute. isLogged
 * and paymentVisibility are read synchronously rather than observed.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class MainActivityViewModel(
    private val navigationBarVisibilityInterator: INavigationBarVisibilityInterator,
    private val authBarVisibilityInteractor: IAuthBarVisibilityInteractor,
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val selectedBankNameInteractor: ISelectedBankNameInteractor,
    private val loggedInteractor: ILoggedInteractor
) : IMainActivityViewModel {

    /**
     * The getter builds a new LiveData on every access, so an observer should keep the instance it
     * receives.
     */
    override val navigationBarVisibility: LiveData<Boolean>
        get() = (
            navigationBarVisibilityInterator
                .get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    /**
     * The tag pushed here feeds both currentNavigationBarSelectedItem and
     * currentAuthMenuSelectedItem.
     */
    override fun updateElementsVisibility(currentScreenTag: String) {
        currentScreenTagInteractor.update(currentScreenTag)
    }

    override val authBarVisibility: LiveData<Boolean>
        get() = (
            authBarVisibilityInteractor
                .get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    /**
     * Maps fragment class names to bottom-bar indices, e.g. "ChatFragment" gives CHAT (3); any tag
     * not listed falls back to MAIN_PAGE (0).
     */
    override fun currentNavigationBarSelectedItem(): LiveData<Int> = (
        currentScreenTagInteractor
            .get()
            .map { selectedTag ->
                when (selectedTag) {
                    "MainPageFragment" -> MAIN_PAGE
                    "OperationsFragment" -> OPERATIONS
                    "PaymentsWithTemplatesFragment" -> PAYMENTS_WITH_TEMPLATE
                    "ChatFragment" -> CHAT
                    "MoreFragment" -> MORE
                    else -> MAIN_PAGE
                }
            }.toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    /**
     * The auth menu has two positions: "MoreFragment" gives 1, and every other tag gives 0.
     */
    override fun currentAuthMenuSelectedItem(): LiveData<Int> = (
        currentScreenTagInteractor
            .get()
            .map { selectedTag ->
                when (selectedTag) {
                    "GreetingsFragment" -> 0
                    "MoreFragment" -> 1
                    else -> 0
                }
            }.toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    /**
     * combineLatest emits only after both sources have emitted at least once; the divider is
     * visible when either bar is.
     */
    override fun bottomMenuDividerVisibilityData(): LiveData<Boolean> = (
        Observable.combineLatest(
            navigationBarVisibilityInterator.get(),
            authBarVisibilityInteractor.get(),
            BiFunction<Boolean, Boolean, Boolean> { navigationVisible, authVisible -> authVisible || navigationVisible }
        ).toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    /**
     * The combined values are ignored; each emission only triggers a fresh read of the selected
     * bank's chat setting, and a missing bank or settings yields false.
     */
    override fun getChatVisibility(): LiveData<Boolean> = (
        Observable.combineLatest(
            navigationBarVisibilityInterator.get(),
            selectedBankNameInteractor.get(),
            BiFunction<Boolean, String, Boolean> { _, _ ->
                if (FakturaApp.isAutobank()) {
                    false
                } else {
                    BanksHelper.getSelectedBank()?.settings?.isChatEnabled == true
                }
            }
        ).toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    /**
     * The name pushed here drives recomputation in getChatVisibility.
     */
    override fun updateSelectedBankName(selectedBankName: String) {
        selectedBankNameInteractor.update(selectedBankName)
    }

    /**
     * Read synchronously, for example by IntentHelper to decide whether an intent must be
     * deferred.
     */
    override val isLogged: Boolean
        get() = loggedInteractor.value()

    override val paymentVisibility: Boolean
        get() = !FakturaApp.isAutobank()

    /**
     * Indices emitted by currentNavigationBarSelectedItem.
     */
    companion object {
        const val MAIN_PAGE = 0
        const val OPERATIONS = 1
        const val PAYMENTS_WITH_TEMPLATE = 2
        const val CHAT = 3
        const val MORE = 4
    }
}
