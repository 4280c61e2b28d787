/*
 * Derives the bottom navigation flag from two streams, the current screen tag and the logged-in
 * state, combining their latest values.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Отвечает за видимость BottomNavigation
 */
class NavigationBarVisibilityInterator(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val loggedInteractor: ILoggedInteractor
) : INavigationBarVisibilityInterator {

    companion object {
        val FRAGMENTS_WHERE_NEED_SHOW_BOTTOM_NAVIGATION_MENU = listOf(
                "MainPageFragment",
                "OperationsFragment",
                "PaymentsWithTemplatesFragment",
                "ChatFragment",
                "MoreFragment",
        )
    }

    /**
     * combineLatest emits nothing until both sources have emitted, then recomputes whenever either
     * changes; tag "ChatFragment" gives true when logged in and false when logged out.
     */
    override fun get(): Observable<Boolean> =
        Observable.combineLatest(
                currentScreenTagInteractor.get(),
                loggedInteractor.get()
        ) { currentScreenTag, isLogged ->
            isLogged && FRAGMENTS_WHERE_NEED_SHOW_BOTTOM_NAVIGATION_MENU.contains(currentScreenTag)
        }
}
