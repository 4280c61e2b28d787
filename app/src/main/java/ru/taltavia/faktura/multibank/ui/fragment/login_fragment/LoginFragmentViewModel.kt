/*
 * Drives a login screen with RxJava subjects, exposing each stream to the view as LiveData through
 * a Flowable with LATEST backpressure. Text fields push login and password into subjects, login()
 * checks connectivity and then fires an event, and response() turns each event into an API login
 * call built from the latest login, password and code. Results either store the login response or
 * emit a custom error, and both paths switch progress and the login animation off. response() must
 * be observed before login() is called, because event and otpCode are PublishSubjects that drop
 * values with no subscriber.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.getInstallDate
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class LoginFragmentViewModel(private val loginResponseInteractor: ILoginResponseInteractor,
													   internal val loginAnimationInteractor: ILoginAnimationInteractor) : ILoginFragmentViewModel {
	/**
	 * BehaviorSubjects keep the last text, so response() sees input typed before it subscribed; if
	 * either never emitted, withLatestFrom drops the event.
	 */
	private val login = BehaviorSubject.create<String>()
	private val password = BehaviorSubject.create<String>()
	private val otpCode = PublishSubject.create<String>()
	private val event = PublishSubject.create<Unit>()
	private val customError = PublishSubject.create<CustomRequestException>()
	internal val progress = PublishSubject.create<Boolean>()
	internal val networkError = PublishSubject.create<Boolean>()

	override fun loginChange(loginData: String) {
		login.onNext(loginData)
	}

	override fun passwordChange(passwordData: String) {
		password.onNext(passwordData)
	}

	override fun loginData(): LiveData<String> {
		return login.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun passwordData(): LiveData<String> {
		return password.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun isLoginButtonEnable(): LiveData<Boolean> {
		// startWith("") makes the button state emit false at once; for example login "a" with
		// password "" still gives false.
		return Observable.combineLatest(login.startWith(""),
				password.startWith(""),
				BiFunction<String, String, Boolean> { l, p -> l.isNotEmpty() && p.isNotEmpty() })
				.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun loginResponseData(): LiveData<LoginResponse> {
		return loginResponseInteractor.get()
				.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun login(code: String?) {
		FakturaApp.getContext()?.let {
			val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			// Without an active or connecting network only networkError fires; with a null context
			// nothing happens at all.
			if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting) {
				// The code is pushed before event so withLatestFrom in response() pairs this
				// attempt with its own code; null becomes "".
				otpCode.onNext(code ?: "")
				progress.onNext(true)
				event.onNext(Unit)
				return
			}
			networkError.onNext(true)
		}
	}

	override fun customErrorData(): LiveData<CustomRequestException> {
		return customError.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun progressData(): LiveData<Boolean> {
		return progress.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun networkData(): LiveData<Boolean> {
		return networkError.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun response(): LiveData<Unit> {
		return event.withLatestFrom(login, password, otpCode.startWith(""),
				Function4 { _: Unit, l: String, p: String, c: String -> Triple(l, p, c) })
				.switchMap {
					val parameters = LoginParametersHelper.getParameters()
					parameters.putAll(LoginParametersHelper.getLocationParameters())
					parameters["timeZone"] = TimeUtils.getDifferenceTimeZoneWithUtc().toString()
					parameters.putAll(LoginParametersHelper.getScreenParameters())
					parameters.putAll(ApiProvider.generateCommonInfo())
					parameters["login"] = it.first
					parameters["password"] = it.second
					parameters["verificationCode"] = it.third
					parameters["installDate"] = getInstallDate()

					ApiProvider.get(parameters)
							.login(parameters)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.doOnError {
								progress.onNext(false)
								loginAnimationInteractor.update(false)
								networkError.onNext(true)
							}
							.onErrorResumeNext(Observable.empty<ApiResponse<LoginResponse>>())
				}
				.doOnDispose {
					FakturaLog.d("OkHttp", "loginFragment was closed")
					progress.onNext(false)
					loginAnimationInteractor.update(false)
					password.onNext("")
				}
				.map {
					// Codes 0, 11 and 12 all mark that login succeeded by credentials, but only 0
					// stores the response.
					if (it.resultCode == 0 || it.resultCode == 11 || it.resultCode == 12) {
						FakturaApp.getPrefs().edit()
								.putBoolean(HAS_LOGGED_BY_LOGIN_KEY, true).apply()
					}
					if (it.resultCode == 0) {
						loginResponseInteractor.update(it.`object` as LoginResponse)
					} else {
						// Only a CustomRequestException thrown by the handler is caught and
						// forwarded to customError.
						try {
							ErrorHandler.processErrors(it.raw)
						} catch (e: CustomRequestException) {
							customError.onNext(e)
						}
					}
					// Reached on both success and handled error, so the spinner always stops once
					// a response arrives.
					progress.onNext(false)
					loginAnimationInteractor.update(false)
					Unit
				}.toFlowable(BackpressureStrategy.LATEST)
				.`as` { f -> f.toLiveData() }
	}

	override fun updateProgress(isProgress: Boolean) {
		loginAnimationInteractor.update(isProgress)
	}

	companion object {
		const val HAS_LOGGED_BY_LOGIN_KEY = "login_fragment_has_logged_login"
	}

}
