/*
 * Decides auth bar visibility from the screen tag and logged-in streams; combineLatest stays
 * silent until both have emitted, then recomputes on each new value from either.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

import ru.taltavia.faktura.multibank.ui.activity.AuthMenu

class AuthBarVisibilityInteractor(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val loggedInteractor: ILoggedInteractor
) : IAuthBarVisibilityInteractor {

    override fun get(): Observable<Boolean> {
        return Observable
            .combineLatest(
                currentScreenTagInteractor.get(),
                loggedInteractor.get(),
                { currentScreenTag, isLogged ->
                    !isLogged && AuthMenu.FRAGMENTS_WHERE_NEED_SHOW_AUTH_MENU.contains(currentScreenTag) })
    }
}
