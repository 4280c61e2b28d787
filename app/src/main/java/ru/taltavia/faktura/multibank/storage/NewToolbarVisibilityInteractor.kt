/*
 * Maps each current screen tag to a new-toolbar flag: true when NewToolbar's list holds the tag as
 * is, or after every "chtmpps" substring is removed from it.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.ui.activity.NewToolbar

class NewToolbarVisibilityInteractor(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor
) :
    INewToolbarVisibilityInteractor {
    override fun get(): Observable<Boolean> =
        currentScreenTagInteractor.get().map { currentScreenTag ->
            NewToolbar.FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR.contains(currentScreenTag) ||
                    NewToolbar.FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR.contains(
                        currentScreenTag.replace("chtmpps", "")
                    )
        }
}
