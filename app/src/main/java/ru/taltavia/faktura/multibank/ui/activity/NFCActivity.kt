/*
 * Runs a dialog-like NFC card reader screen: on creation it checks for an NFC adapter, sets its
 * texts and starts three pulsing ovals, and each tag intent then delivered to onNewIntent starts a
 * scan. The scan runs through NfcCardObservable on an IO thread, and its events return on the main
 * thread to onChangeScannerState, onScanError or onScanComplete. Recognised card data leaves the
 * screen only as a broadcast limited to this app's package. Dispatch follows the resume/pause
 * lifecycle, and the scan subscription and animators are released in onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ActivityNfcBinding
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.nfc.NfcCardObservable
import ru.taltavia.faktura.multibank.util.nfc.NfcScannerState

class NFCActivity : AppCompatActivity() {

    private val ANIM_DURATION: Long = 500L

    private lateinit var binding: ActivityNfcBinding

    private var nfcAdapter: NfcAdapter? = null
    /**
     * Stays null when the device has no adapter, so the safe calls in onResume and onPause do
     * nothing then.
     */
    private var cardNfcUtils: CardNfcUtilsKt? = null
    private val animHandler: Handler = Handler()
    /**
     * Keeps every started fade so that onDestroy can cancel it, because each one repeats without
     * end.
     */
    private val ovalAnimators: MutableList<ObjectAnimator> = mutableListOf()

    /**
     * At most one scan subscription is held at a time.
     */
    private var nfcScannerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must run before super.onCreate for the theme to apply, and only API 26 (Android
        // 8.0) gets this theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.ActivityNfcReader)

            Analytics.logEvent("NFC: ${javaClass.simpleName} was opened on Android 8.0")
        }
        super.onCreate(savedInstanceState)
        binding = ActivityNfcBinding.inflate(layoutInflater)

        Analytics.logEvent("NFC: ${javaClass.simpleName} was opened")

        // Window features must be requested before setContentView, so this order matters.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setFinishOnTouchOutside(true)

        initUI()
        initNfcAdapter()

        startAnim()
    }

    private fun initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // With no adapter, the screen shows a toast and finishes, but onCreate still goes on to
        // startAnim, and onDestroy then cancels those animators.
        if (nfcAdapter == null) {
            Toast.makeText(this, R.string.nfc_not_available, Toast.LENGTH_SHORT).show()
            this.finish()
        } else {
            cardNfcUtils = CardNfcUtilsKt(this)
        }
    }

    private fun initUI() {
        val topText = findViewById<TextView>(R.id.topTextNfcActivity)
        topText.setText(R.string.nfc_finding_card)

        val hintText = findViewById<TextView>(R.id.hintTextNfcActivity)
        hintText.setText(R.string.nfc_hint_text)
    }

    override fun onResume() {
        super.onResume()
        if (nfcAdapter != null) {
            cardNfcUtils?.enableDispatch()
       }
    }

    override fun onPause() {
        super.onPause()
        if (nfcAdapter != null) {
            cardNfcUtils?.disableDispatch()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (nfcAdapter != null) {
            // Tag intents that arrive while NFC is switched off are ignored.
            if (nfcAdapter!!.isEnabled)
                readCardData(intent)
        }
    }

    private fun readCardData(intent: Intent) {
        // A second tap stops listening to an unfinished read, so two reads never report at once.
        nfcScannerDisposable?.dispose()

        // Events are observed on the main thread, so views, toasts and broadcasts are used from
        // the UI thread.
        nfcScannerDisposable = NfcCardObservable
            .create(intent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onChangeScannerState(it) },
                { onScanError(it) },
                { onScanComplete() }
            )
    }

    fun onChangeScannerState(state: NfcScannerState) {
        when (state) {
            // ReadCard, LockedNfc and TagIsNull leave the screen unchanged.
            NfcScannerState.ReadCard -> {
            }
            is NfcScannerState.CardDataReady -> {
                // setPackage limits delivery to this app's receivers, and the card type is sent as
                // its toString text.
                val answerIntent = Intent(RECOGNIZE_CARD_ACTION).also { answer ->
                    answer.setPackage(packageName)
                    answer.putExtra(CARD_NUMBER, state.card.cardNumber)
                    answer.putExtra(CARD_EXPIRED_AT, state.card.expireDate)
                    answer.putExtra(CARD_TYPE, state.card.type.toString())
                }
                sendBroadcast(answerIntent)
            }
            NfcScannerState.UnknownCard -> {
                Toast.makeText(this, R.string.nfc_unknown_card, Toast.LENGTH_SHORT).show()
            }
            NfcScannerState.LockedNfc -> {
            }
            NfcScannerState.TagIsNull -> {
            }
        }
    }

    /**
     * The activity stays open after an error, and a later tag intent starts a new read.
     */
    fun onScanError(throwable: Throwable) {
        findViewById<TextView>(R.id.topTextNfcActivity).setText(R.string.nfc_error_reading_card)
        findViewById<TextView>(R.id.hintTextNfcActivity).setText(R.string.nfc_error_hint)
        findViewById<FrameLayout>(R.id.topSearchCircleActivityNfc).visibility = View.GONE
        findViewById<FrameLayout>(R.id.topErrorCircleActivityNfc).visibility = View.VISIBLE

        Analytics.logEvent("NFC: card reading error")
    }

    private fun onScanComplete() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        nfcScannerDisposable?.dispose()
        ovalAnimators.forEach { it.cancel() }
        ovalAnimators.clear()
    }

    /**
     * If the screen stops within the first 1000 ms, ovals whose delayed start has not run yet stay
     * still.
     */
    override fun onStop() {
        super.onStop()
        animHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The ovals start at 0, 500 and 1000 ms, and a full fade cycle is 1000 ms, so each oval runs
     * half a cycle behind the one before it.
     */
    private fun startAnim() {
        fader(binding.firstOval)
        animHandler.postDelayed({
            fader(binding.secondOval)
        }, ANIM_DURATION)
        animHandler.postDelayed({
            fader(binding.theredOval)
        }, ANIM_DURATION * 2)
    }

    private fun fader(iv: ImageView) {

        // REVERSE with INFINITE takes alpha from 1.0 down to 0.2 and back up again without end.
        val phaseColor: ObjectAnimator = ObjectAnimator.ofFloat(iv, View.ALPHA, 1.0f, 0.2f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = ANIM_DURATION
            repeatMode = ValueAnimator.REVERSE
        }

        ovalAnimators.add(phaseColor)
        phaseColor.start()
    }

    companion object {
        /**
         * A receiver must use this action and these extra keys to read the result.
         */
        const val RECOGNIZE_CARD_ACTION = "ru.taltavia.faktura.multibank.RECOGNIZE_CARD_ACTION"

        const val CARD_NUMBER = "card_number"
        const val CARD_EXPIRED_AT = "card_expired_at"
        const val CARD_TYPE = "card_type"
    }
}
