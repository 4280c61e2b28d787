package ru.alrotia.NGate.tls;

/**
 * Константы
 */
public interface TLSConstants {
    /**
     * Таймаут по не получению данных у сокета
     */
    final static int SO_TIMEOUT = 120000; // 120 sec.

    /**
     * колличество неудачных попыток связи
     */
    final static int LOST_TIMEOUT = 60;
}
