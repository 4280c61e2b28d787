/*
 * Resizes an activity's content view when the soft keyboard opens and restores it when it closes,
 * and publishes keyboard visibility through a flag and LiveData. The object adds itself as an
 * observer of the given lifecycle on creation. addKeyboardListener attaches one
 * keyboard-visibility listener whose callback stores the state, optionally resizes the content
 * view and then notifies an optional callback. The content height before opening is kept in
 * heightView so later closes and revertViewParameter can restore it, and the listener is
 * unregistered on ON_DESTROY.
 */
package ru.taltavia.faktura.multibank.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Помощник трансформации вью, в случае появления/пропадания клавиатуры
 */
class ViewResizeUtils(val lifecycle: Lifecycle) : LifecycleObserver {
    var isOpenKeyboard: Boolean = false
    /**
     * Content view height captured at the last keyboard opening. It is 0 until then, which
     * revertViewParameter treats as unknown.
     */
    private var heightView = 0
    private var keyboardListener: Unregistrar? = null
    private var keyboardCallBack: KeyboardCallBack? = null
    /**
     * When true, the callback only updates state and notifies, leaving the layout untouched.
     */
    private var isOnlyKeyboardListener = false

    /**
     * Флаг видимости клавиатуры
     */
    val isOpenKeyboardLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        with(lifecycle) {
            addObserver(this@ViewResizeUtils)
        }
    }

    fun addKeyboardListener(
        activity: Activity
    ) {
        FakturaApp.crashlytics.log("tag test chatActivity name : $activity")
        // Only the first call registers. Later calls, including the three-argument overload, still
        // replace isOnlyKeyboardListener and keyboardCallBack, which the existing listener reads
        // at event time.
        if (keyboardListener == null) {
            keyboardListener =
                KeyboardVisibilityEvent.registerEventListener(activity) { isOpen ->
                    isOpenKeyboard = isOpen
                    isOpenKeyboardLiveData.value = isOpen
                    if (!isOnlyKeyboardListener) {
                        FakturaApp.crashlytics.log("tag test chatisOpen : $isOpen")
                        FakturaApp.crashlytics.log("tag test chatheightView : $heightView")
                        // On close, newHeight stays the remembered height and so restores the
                        // view. E.g. with a content height of 1800, opening with a visible frame
                        // bottom of 1100 sets the height to 1100, and closing sets it back to
                        // 1800.
                        var newHeight = heightView
                        val window = activity.window
                        val mRootView: View =
                            window.decorView.findViewById(android.R.id.content)
                        FakturaApp.crashlytics.log("tag test chatmRootWindow : $window")
                        FakturaApp.crashlytics.log("tag test chatmRootView : $mRootView")
                        val r = Rect()
                        if (isOpen) {
                            val view = window.decorView
                            heightView = mRootView.height
                            view.getWindowVisibleDisplayFrame(r)
                            newHeight = r.bottom
                            FakturaApp.crashlytics.log("tag test chatview : $view")
                            FakturaApp.crashlytics.log("tag test chatheightView : $heightView")
                            FakturaApp.crashlytics.log("tag test chatnewHeight : $newHeight")
                        }
                        setLayoutParams(mRootView, newHeight)
                    }
                    keyboardCallBack?.changeKeyboardState()
                }
        }
    }

    fun addKeyboardListener(
        activity: Activity,
        isOnlyKeyboardListener: Boolean,
        keyboardCallBack: KeyboardCallBack?
    ) {
        this.isOnlyKeyboardListener = isOnlyKeyboardListener
        this.keyboardCallBack = keyboardCallBack
        addKeyboardListener(activity)
    }

    private fun setLayoutParams(mRootView: View, height: Int) {
        FakturaApp.crashlytics.log("tag test chatprivate fun setLayoutParams: ")
        FakturaApp.crashlytics.log("tag test chatheightView : $height")
        FakturaApp.crashlytics.log("tag test chatmarginTop : 0")
        FakturaApp.crashlytics.log("tag test chatmarginBottom : 0")
        // The cast requires the content view's parent to give it LinearLayout params; any other
        // params throw ClassCastException.
        val params = mRootView.layoutParams as LinearLayout.LayoutParams
        params.height = height
        params.topMargin = 0
        params.bottomMargin = 0
        mRootView.layoutParams = params
        FakturaApp.crashlytics.recordException(RuntimeException("tag test chat"))
    }

    /**
     * Отписка от слушателя после пересоздания view
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterKeyboardListener() {
        // Runs when the observed lifecycle reaches ON_DESTROY, releasing the keyboard listener
        // registered by addKeyboardListener.
        keyboardListener?.unregister()
    }

    /**
     * Возвращает параметры view к первоначальному состоянию
     */
    fun revertViewParameter(activity: Activity) {
        UiUtils.hideKeyboard(activity)
        val window = activity.window
        val mRootView: View = window.decorView.findViewById(android.R.id.content)
        val params = mRootView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = 0
        params.bottomMargin = 0
        // Height is restored only if a keyboard opening has recorded one. Otherwise the current
        // height is kept and only the margins are reset.
        if (heightView != 0) {
            params.height = heightView
        }
        mRootView.layoutParams = params
    }

    interface KeyboardCallBack {
        fun changeKeyboardState()
    }
}
