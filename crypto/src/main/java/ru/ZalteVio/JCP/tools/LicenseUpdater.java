/*
 * Runs License.setNewLicense on its own thread when started; any Exception is logged through
 * JCPLogger instead of propagating.
 */
package ru.ZalteVio.JCP.tools;

/**
 * Обновление лицензии
 */
class LicenseUpdater extends Thread {

    final License license;

    LicenseUpdater(License license) {
        this.license = license;
    }

    public void run() {
        try {
            license.setNewLicense();
        } catch (Exception e) {
            JCPLogger.error(e);
        }
    }

}
