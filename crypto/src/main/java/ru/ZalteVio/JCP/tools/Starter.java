package ru.ZalteVio.JCP.tools;

import java.security.ProviderException;

import ru.ZalteVio.JCP.JCP;
import ru.ZalteVio.JCP.Random.CPRandom;
import ru.ZalteVio.JCP.pref.JCPRes;

/**
 * Класс необходим для проверки доступности ТСП.
 * <p/>
 * При ошибках в результате тестирования функций СКЗИ выдаются исключения с
 * указанием о неверной работе СКЗИ.
 */
public final class Starter {

    private static final String BEGIN_MSG = "Loading JCP ";
    private static final String ERROR_MSG = "ERROR occurred during loading JCP";
    private static final String OK_MSG = "JCP has been loaded.";

    /**
     * Конструктор проверяет работу СКЗИ.
     */
    Starter() {
        // Version and build are logged before any check, so a failure trace shows which build
        // failed to load.
        JCPLogger.trace(BEGIN_MSG + JCP.getProductVersion() + "." + JCP.getProductBuild());
        try {
            // Order matters: the self-tests run first, then the random generator check, and
            // resources load only if both passed.
            SelfTester_JCP.check();
            CPRandom.check();
            JCPRes.load();
        } catch (Throwable e) {
            JCPLogger.fatal(ERROR_MSG, e);
            // Any Throwable, including Errors, becomes a ProviderException with the original kept
            // as cause, so callers see one exception type.
            final ProviderException rv = new ProviderException(e.getMessage());
            rv.initCause(e);
            throw rv;
        }
        JCPLogger.trace(OK_MSG);
    }

    /**
     * Проверка доступности ТСП
     */
    public static void check(Class c) throws ProviderException {
        // The constructor's checks run only when the holder first creates the instance; later
        // calls just check the class.
        getInstance().checkInternal(c);
    }

    /**
     * Проверка включения в состав СКЗИ заданного класса
     */
    private void checkInternal(Class c) throws ProviderException {
        SelfTester_JCP.checkClass(c);
    }

    private static Starter getInstance() {
        return StarterHolder.INSTANCE;
    }


}
