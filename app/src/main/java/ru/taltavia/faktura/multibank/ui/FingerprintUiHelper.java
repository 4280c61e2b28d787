package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

/**
 * Небольшой помощник для обновления UI, который показывает статус авторизации
 * с сканером отпечатка пальца.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
  /**
   * Delay before onAuthenticated when hasSuccessDelay is set, so the success state stays visible.
   */
  private static final long SUCCESS_TIMEOUT_MILLIS = 1000L;
  /**
   * After this time the error text and icon return to neutral.
   */
  private static final long RESET_TIMEOUT_MILLIS = 1600L;
  private final FingerprintManager fingerprintManager;
  private final FingerprintView fingerprintView;
  private final View errorContentView;
  private final boolean hasSuccessDelay;
  private final Callback callback;
  private CancellationSignal cancellationSignal;

  /**
   * Флаг, показывающий, что был вызван {@link CancellationSignal#cancel()}.
   * <p>
   * Здесь это нужно потому что обработчик обратных вызовов для сканера отпечатков будет вызываться даже после  {@link CancellationSignal#cancel()}
   * был вызван, и мы не хотим менять UI в этом случае.
   */
  private boolean selfCancelled;
  /**
   * Set once a fingerprint matches. reset() clears it.
   */
  private boolean authenticationSucceeded;

  /**
   * Обратный вызов, который аутентифицирует пользователя при успешной аутентификации отпечатка пальца.
   */
  public interface Callback {
    void onAuthenticated();
  }

  /**
   * Создайте помощник
   *
   * @param fingerprintManager Диспетчер отпечатков пальцев
   * @param fingerprintView Представление, которое позволяет нам перехватывать успех и показывает его
   * @param errorContentView Представление, которое отображает контент ошибки или любую форму уведомления.
   * @param callback Обратный вызов, который аутентифицирует пользователя при успешной аутентификации отпечатка пальца.
   */
  private FingerprintUiHelper(FingerprintManager fingerprintManager,
      FingerprintView fingerprintView, View errorContentView, boolean hasSuccessDelay,
      Callback callback) {
    this.fingerprintManager = fingerprintManager;
    this.fingerprintView = fingerprintView;
    this.errorContentView = errorContentView;
    this.hasSuccessDelay = hasSuccessDelay;
    this.callback = callback;
  }

  /**
   * Начать прослушивание аутентификации отпечатка пальца.
   *
   * @param activity Активность для показа диалога с ошибкой, если cryptoObject отсутствует
   */
  public void startListening(FingerprintManager.CryptoObject cryptoObject,
      FragmentActivity activity, int fingerprintError) {
    // Without a cryptoObject, fingerprint login is turned off and a dialog explains why. Scanning
    // never starts.
    if (cryptoObject == null) {
      hideAll(fingerprintError, activity);
    } else {
      // A new signal is needed for each session, because a cancelled one cannot be reused. The
      // flag is cleared so that errors are shown again.
      cancellationSignal = new CancellationSignal();
      selfCancelled = false;
      fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
    }
  }

  /**
   * Остановите прослушивание сканера отпечатков и остановите любые обновления пользовательского интерфейса
   */
  public void stopListening() {
    if (cancellationSignal != null) {
      // The flag must be set before cancel(), because the callbacks can still fire after
      // cancelling.
      selfCancelled = true;
      cancellationSignal.cancel();
      cancellationSignal = null;
    }
  }

  /**
   * Clears any error text and icon state at once and marks the helper as not authenticated.
   */
  public void reset() {
    mResetErrorTextRunnable.run();
    authenticationSucceeded = false;
  }

  public boolean isAuthenticationSucceeded() {
    return authenticationSucceeded;
  }

  /**
   * Stops scanning, hides the scanner view and, if an activity is given, shows fingerprintError as
   * a dialog.
   */
  public void hideAll(int fingerprintError, FragmentActivity activity) {
    stopListening();
    fingerprintView.setVisibility(View.GONE);
    if (errorContentView instanceof TextView) {
      ((TextView) errorContentView).setText(null);
    }
    if (activity != null) {
      SimpleDialogFragment.createBuilder(activity)
          .setTitle(R.string.ab_title)
          .setMessage(fingerprintError)
          .show();
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString) {
    // Ошибку отмены сканирования пользователю не показываем
    if (!selfCancelled &&
      errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
      showError(errString);
    }
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    showError(helpString);
  }

  @Override
  public void onAuthenticationFailed() {
    showError(errorContentView.getResources().getString(R.string.fingerprint_not_recognized));
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    // Any pending error reset is cancelled so it cannot overwrite the success state.
    fingerprintView.onSuccess();

    if (errorContentView instanceof TextView) {
      ((TextView) errorContentView).setText(null);
    }

    errorContentView.removeCallbacks(mResetErrorTextRunnable);

    // The callback runs once, either after SUCCESS_TIMEOUT_MILLIS or at once. The flag is set
    // after the callback is scheduled or called.
    if (hasSuccessDelay) {
      errorContentView.postDelayed(() -> callback.onAuthenticated(), SUCCESS_TIMEOUT_MILLIS);
    } else {
      callback.onAuthenticated();
    }

    authenticationSucceeded = true;
  }

  /**
   * A TextView shows the text, even when it is empty. Other views get a Snackbar only for
   * non-blank text. Each error restarts the reset timer.
   */
  private void showError(CharSequence error) {
    fingerprintView.onError();

    if (errorContentView instanceof TextView) {
      ((TextView) errorContentView).setText(error);
    } else if (!(error == null || error.toString().trim().isEmpty())) {
      Snackbar.make(errorContentView, error, Snackbar.LENGTH_SHORT).show();
    }

    errorContentView.removeCallbacks(mResetErrorTextRunnable);
    errorContentView.postDelayed(mResetErrorTextRunnable, RESET_TIMEOUT_MILLIS);
  }

  private Runnable mResetErrorTextRunnable = new Runnable() {
    @Override
    public void run() {
      if (errorContentView instanceof TextView) {
        ((TextView) errorContentView).setText(null);
      }
      fingerprintView.onReset();
    }
  };

  public static class FingerprintUiHelperBuilder {
    private final FingerprintManager mFingerPrintManager;

    /**
     * The manager may be null on devices with no fingerprint service.
     */
    public FingerprintUiHelperBuilder(Context context) {
      mFingerPrintManager = (FingerprintManager) context.getSystemService(
          Context.FINGERPRINT_SERVICE);
    }

    public FingerprintUiHelper build(FingerprintView fingerprintView, View errorContentView,
        boolean hasSuccessDelay, Callback callback) {
      return new FingerprintUiHelper(mFingerPrintManager, fingerprintView,
          errorContentView, hasSuccessDelay, callback);
    }
  }
}
