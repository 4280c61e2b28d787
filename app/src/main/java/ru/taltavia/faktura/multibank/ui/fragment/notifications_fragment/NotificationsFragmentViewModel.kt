package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoRepository
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Asks the bank whether unread documents or messages are left and hands the answer to the shared
 * unread flag (the bell on the main page and the other screens).
 */
@HiltViewModel
class NotificationsFragmentViewModel @Inject constructor(
    private val unreadInfoRepository: UnreadInfoRepository
) : ViewModel() {

    fun updateHaveUnreadNotificationInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = unreadInfoRepository.getUnreadFreeDocsInfo(ApiProvider.generateCommonInfo())
                val answer = response.getObject()
                // A failed request leaves the flag as it was.
                if (response.resultCode == 0 && answer != null) {
                    MainPageFragment.haveUnreadNotificationsInteractor.update(answer.haveUnread)
                }
            } catch (e: Exception) {
                FakturaLog.d("unread_info", e.message)
            }
        }
    }
}
