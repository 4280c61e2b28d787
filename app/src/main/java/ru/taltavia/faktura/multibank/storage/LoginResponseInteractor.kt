/*
 * Publishes each login response and copies parts of it into shared static state: NPD login info
 * goes to the injected interactor and a static field, and user fields go to User. complete ends
 * the stream, after which a completed subject ignores further updates, so recreate must run before
 * the next update and get.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.NpdLoginInfo
import ru.taltavia.faktura.multibank.model.User

/**
 * Имплементация интерактора получения данных пользователя и сессии
 */
internal class LoginResponseInteractor(private val npdLoginInfoInteractor: INpdLoginInfoInteractor) :
        ILoginResponseInteractor {

    private var item = BehaviorSubject.create<LoginResponse>()

    override fun update(loginResponse: LoginResponse) {
        item.onNext(loginResponse)
        // Skipped when the response has no NPD info, leaving the earlier values in place.
        loginResponse.npdLoginInfo?.let { saveNpdLoginInfo(it) }
        saveUser(loginResponse)
    }

    override fun get(): Observable<LoginResponse> = item

    override fun complete() {
        item.onComplete()
    }

    override fun recreate() {
        // Subscribers of the old subject are not moved; they must call get again.
        item = BehaviorSubject.create()
    }

    private fun saveNpdLoginInfo(npdLoginInfo: NpdLoginInfo) {
        npdLoginInfoInteractor.update(npdLoginInfo)
        NpdLoginInfo.setStaticField(npdLoginInfo)
    }

    private fun saveUser(loginResponse: LoginResponse) {
        val user = loginResponse.user
        User.USER_PHONE = user.phone
        User.USER_EMAIL = user.email
        User.USER_ID = user.userId
        User.USER_NAME = user.name
        User.USER_EN_NAME = user.enName
        User.REG_NUMBER = user.regNumber
        User.ABS_CLIENT_ID = loginResponse.absClientId
    }
}
