package ru.ZalteVio.ssl;

import java.io.IOException;
import java.util.Random;

import javax.net.ssl.SSLException;

import ru.ZalteVio.JCP.tools.LicenseException;
import ru.ZalteVio.JCP.tools.Platform;

/**
 * Класс для проверки соответствия JTLS сервера лицензии.
 */

public final class LicenseControl {

    /**
     * Время последней проверки лицензии в миллисекундах.
     */
    private static long lastCheckTime;

    /**
     * Результат последней проверки лицензии.
     */
    private static boolean lastResult;

    /**
     * Проверка валидности лицензии.
     *
     * @param authenticationContext an authentication context of server
     */
    public static void checkLicense(SSLContextImpl authenticationContext,
                             boolean isDTLS) throws SSLException {
        // Only DTLS on non-Android platforms is license-checked; plain TLS and any Android use
        // return at once without a check.
        if (!isDTLS || Platform.isAndroid) {
            SSLLogger.trace("License initControl disabled!");
            return;
        }

        // Rejected here so a missing context surfaces as SSLException before ServerLicense is
        // built.
        if (authenticationContext == null) {
            throw new SSLException(
                    "No Authentication context given");
        }

        // Проверка лицензии
        try {
            ServerLicense license = new ServerLicense();
            license.check(authenticationContext);
        } catch (LicenseException e) {
            // License and I/O failures are both logged as fatal and rethrown as SSLException with
            // the same message, so callers see one exception type.
            SSLLogger.fatal("Java TLS license check failed: " +
                    e.getMessage());

            throw new SSLException("Java TLS license check failed: " +
                    e.getMessage());
        } catch (IOException e) {
            SSLLogger.fatal("Java TLS license check failed: " +
                    e.getMessage());

            throw new SSLException("Java TLS license check failed: " +
                    e.getMessage());
        }
    }

    /**
     * Проверка валидности с учетом таймаута: результат проверки
     * кэшируется на один час.
     *
     * @param authenticationContext used authentication context
     * @return license status - {@code true} - ok, {@code false} - expired
     * @throws IOException в случае ошибки чтения файлов активации
     */
    public static synchronized boolean isLicensedCached(
            SSLContextImpl authenticationContext) throws IOException {
        long t = System.currentTimeMillis();
        // The result is cached for one hour (3600000 ms). lastCheckTime starts at 0, so the first
        // call always verifies. If the clock moves backwards, the difference goes negative and the
        // cached result stays in use.
        if (t - lastCheckTime < 3600000L) {
            return lastResult;
        }
        boolean result = verifyLicense(authenticationContext,true);
        // The time is taken before verification, so the time the check takes counts toward the
        // hour. A thrown IOException leaves the previous cache untouched.
        lastCheckTime = t;
        return lastResult = result;
    }

    /**
     * Проверка валидности лицензии.
     *
     * @param authenticationContext используемый дескриптор аутентификации
     * @param useSemaphore          всегда выполнять полную проверку лицензии,
     *                              если {@code true}; иначе полная проверка
     *                              выполняется случайным образом, а в
     *                              остальных случаях проверяется только
     *                              количество сессий
     * @return статус проверки - {@code true} если лицензия действительна
     * @throws IOException в случае ошибки чтения файлов активации
     */
    public static synchronized boolean verifyLicense(
            SSLContextImpl authenticationContext,
            boolean useSemaphore) throws IOException {
        // This assumes the server session context is an SSLSessionContextImpl; any other type
        // fails with ClassCastException.
        int sessionsAmount =
                ((SSLSessionContextImpl) authenticationContext
                        .engineGetServerSessionContext())
                        .getSessionsAmount();
        Random r= new Random();

        // A full check runs with probability 1/(sessions+1). For example, 0 sessions always checks
        // and 9 sessions checks about 10% of the time. nextInt throws if sessionsAmount + 1 is not
        // positive.
        boolean checkLicense = useSemaphore
                || r.nextInt(sessionsAmount + 1) == 0;
        // проверка лицензии

        ServerLicense license = new ServerLicense();
        if (checkLicense) {
            try {
                license.check(authenticationContext);
            } catch (LicenseException e) {
                SSLLogger.fatal("Java TLS license check failed: ",
                        e.getMessage());
                if (Platform.isAndroid) {
                    SSLLogger.fatal(
                            "Use of Server Socket unavailable in OS Android!"
                    );
                }
                return false;
            }
        } else {
            // Any non-zero result from verifyAmount counts as a failed check.
            if (license.verifyAmount(authenticationContext) != 0) {
                return false;
            }
        }
        return true;
    }
}
