/*
 * Profile view model contract: an auto-bank flag and an observable document count.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.LiveData

interface IProfileFragmentViewModel {
    fun isAutoBank(): Boolean

    fun numberDocumentsToSignData(): LiveData<Int>
}
