/*
 * Adapts a SessionTask to PrivilegedAction by calling its runPrivileged method and returning null.
 */
package ru.ZalteVio.ssl;

import java.security.PrivilegedAction;

class PrivilegedTaskRunner implements PrivilegedAction {
    final SessionTask target;

    PrivilegedTaskRunner(SessionTask target) {
        this.target = target;
    }

    @Override
    public Object run() {
        target.runPrivileged();
        return null;
    }
}
