package ru.alrotia.ACSP.tools.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ConfigInterface
{
    static final String SECTION_DEBUG = "debug";

    static final String SECTION_PARAMETERS = "Parameters";
    static final String KEY_ACTIVE_LOGGING_LEVEL = "ActiveLoggingLevel";

    /**
     * Key names for the 2001 warning settings, read through isWarning2001Disabled and changed
     * through disableWarning2001.
     */
    static final String KEY_WARNING_2001_GEN = "warning_time_gen_2001";
    static final String KEY_WARNING_2001_SIG = "warning_time_sign_2001";
    /**
     * The "ll:" prefix is followed by Long.MAX_VALUE, the largest value a long can hold.
     */
    static final String VAL_WARNING_2001_VALUE = "ll:9223372036854775807";

    static final String SECTION_ANDROID = "Android";
    static final String SECTION_ANDROID_READERS = "AndroidReaders";
    static final String KEY_ANDROID_PATH = "path";
    static final String KEY_ANDROID_ACTIVE_READER_PSEUDO = "ActiveReaderPseudo";
    static final String KEY_ANDROID_ACTIVE_READER_LIBRARY_NAME = "ActiveReaderLibraryName";

    static final String SECTION_ANDROID_LIBRARY_PATH = "LibraryPath";
    static final String SECTION_ANDROID_LOGGING_LEVEL = "AndroidLoggingLevel";

    /**
     * Parallel to LOGGING_LEVEL_VALUES: the name and value at the same index belong together, so
     * both arrays must keep the same length and order.
     */
    static final String[] LOGGING_LEVEL_NAMES = { "Easy", "Medium", "Hard" };
    /**
     * The value at each index matches the name at the same index in LOGGING_LEVEL_NAMES, for
     * example "Medium" is "9".
     */
    static final String[] LOGGING_LEVEL_VALUES = { "1", "9", "63" };

    static final String KD_HD_IMAGE = "HDIMAGE";

    /**
     * One list shared by every implementation, built once with HDIMAGE as its only entry.
     */
    static final List<String> ALWAYS_ENABLED_KEY_DEVICES = new ArrayList<String>()
    {
        {
            add(KD_HD_IMAGE);
        }
    };

    /**
     * File name of the cache of enabled key devices.
     */
    static final String DEVICE_CACHE = "devices.prop";

    boolean isWarning2001Disabled();

    boolean disableWarning2001(boolean disable);

    /**
     * Список поддерживаемых устройств считывания ключей,
     * Key: pseudo
     * Value: description
     */
    Map<String, String> getKeyStoreTypes();

    /**
     * Возвращает список сохраненных устройств с ключами
     */
    Map<String, String> getCachedKeyStoreTypes();


    /**
     * Проверяет доступно ли устройство
     */
    boolean isKeyStoreAlwaysEnabled(String deviceName);

    /**
     * Включает в кэше поддержку устройства
     *
     * @param pseudo PSEUDO устройства
     */
    boolean enableKeyStoreType(String pseudo);

    /**
     * Выключает в кэше поддержку устройства
     *
     * @param pseudo PSEUDO устройства
     */
    boolean disableKeyStoreType(String pseudo);

    /**
     * Полностью очищает кэш
     */
    boolean clearCachedKeyStoreTypes();

    /**
     * Возвращает список pseudo для считывателей
     */
    String[] getReaderList();

    /**
     * установить pseudo устройство по умолчанию
     */
    boolean setReaderName(String pseudo);


    /**
     * Возвращает имя устройства по умолчанию
     */
    String getCurrentReaderName();

    boolean setLoggingLevel(String level);

    String getCurrentLoggingLevel();
}
