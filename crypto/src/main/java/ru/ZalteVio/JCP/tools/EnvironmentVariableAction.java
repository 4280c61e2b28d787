/*
 * Reads one environment variable inside a privileged action; any Throwable from the lookup is
 * swallowed, so run returns null both for a missing variable and for one that cannot be read.
 */
package ru.ZalteVio.JCP.tools;

import java.security.PrivilegedAction;

final class EnvironmentVariableAction implements PrivilegedAction {

    final String variableName;

    EnvironmentVariableAction(String variableName) {
        this.variableName = variableName;
    }

    public Object run() {
        String prop = null;
        try {
            prop = System.getenv(variableName);
        } catch (Throwable t) {
            // ignore
        }
        return prop;
    }
}
