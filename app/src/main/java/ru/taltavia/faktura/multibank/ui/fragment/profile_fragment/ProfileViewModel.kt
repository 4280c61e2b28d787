/*
 * Holds the profile user name and avatar flag as LiveData with setters. Init seeds an empty name
 * and false, so observers get a value at once. The setters assign value directly and must run on
 * the main thread.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    private val userName = MutableLiveData<String?>()
    private val useerAvatar = MutableLiveData<Boolean>()

    init {
        userName.value = ""
        useerAvatar.value = false
    }

    fun setUserName(name:String){
        userName.value = name
    }

    val userNameLiveData: LiveData<String?>
        get() = userName

    fun setUserAvatar(avatar:Boolean){
        useerAvatar.value = avatar
    }

    val userAvatarLiveData: LiveData<Boolean>
        get() = useerAvatar
}
