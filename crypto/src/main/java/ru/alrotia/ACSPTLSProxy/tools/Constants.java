package ru.alrotia.ACSPTLSProxy.tools;

import ru.alrotia.ACSP.tools.common.ACSPConstants;

/**
 * TLS Proxy's constants.
 */
public interface Constants extends ACSPConstants {
    /**
     * Intent identifiers; they must stay distinct from one another.
     */
    int INTENT_TLS_PROXY_ID = 0x1002;

    int INTENT_STORE_ID = 0x1003;

    int INTENT_ADDRESS_ID = 0x1001;

    int INTENT_CONTAINER_ID = 0x1004;

    /**
     * A name of parameter used to pass server port.
     */
    String INTENT_PARAM_LISTEN_PORT = "listenPort";
    /**
     * Tag for logging.
     */
    String TAG = "ACSPTLSPROXY";
}
