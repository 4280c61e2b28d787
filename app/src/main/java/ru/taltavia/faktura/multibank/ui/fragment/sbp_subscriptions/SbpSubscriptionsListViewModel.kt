/*
 * Backs the SBP subscriptions list screen and hands out a paged stream of subscriptions from
 * SbpRepository. The first getSubscriptionsList call reads repository.subscriptionsList and keeps
 * it in a field. Later calls on the same ViewModel, such as after the view is recreated, get that
 * same Flow instead of a new one. Each LiveData property is a read-only view over a private
 * mutable holder.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class SbpSubscriptionsListViewModel @Inject constructor(
    private val repository: SbpRepository,
) : ViewModel() {
    val gson: Gson = Gson()
    private var settingsFormMutableLiveData: MutableLiveData<Bundle> = MutableLiveData()
    val settingsFormLiveData: LiveData<Bundle>
        get() = settingsFormMutableLiveData

    private var financeFormMutableLiveData: MutableLiveData<Bundle> = MutableLiveData()
    val financeLiveData: LiveData<Bundle>
        get() = financeFormMutableLiveData

    private var job: Job? = null

    /**
     * The states are classes, not objects, so every instance is distinct and compares unequal;
     * observers should test them with is.
     */
    sealed class LoadState {
        class Error : LoadState()
        class Success : LoadState()
        class Progress : LoadState()
    }

    private var statusMutableLiveData: MutableLiveData<LoadState> = MutableLiveData()

    val statusLiveData: LiveData<LoadState>
        get() = statusMutableLiveData

    private var subscriptionsFlow: Flow<PagingData<SbpSubscription>>? = null

    /**
     * The annotation marks this function as experimental, so callers must opt in to
     * ExperimentalPagingApi as well.
     */
    @ExperimentalPagingApi
    fun getSubscriptionsList(): Flow<PagingData<SbpSubscription>> {
        // The field is read again after assignment so the !! turns the nullable var into the
        // non-null return type.
        return (if (subscriptionsFlow != null) {
            subscriptionsFlow
        } else {
            subscriptionsFlow = repository.subscriptionsList
            subscriptionsFlow
        })!!
    }
}
