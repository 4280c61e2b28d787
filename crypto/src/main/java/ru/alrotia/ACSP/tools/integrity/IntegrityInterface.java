/*
 * Declares an integrity check that returns an int status and may run synchronously, plus accessors
 * for listed items, the last status and date, and APK digests.
 */
package ru.alrotia.ACSP.tools.integrity;

import java.util.List;

import ru.alrotia.ACSP.tools.common.CSPIntegrityConstants;

public interface IntegrityInterface extends CSPIntegrityConstants
{
    List<String> getItems();

    List<String> getItems(String section, String name, String type);

    int check(boolean isSync);

    int getLastStatus();

    String getLastDate();

    String getApkDigestItem(String section, String digestType) throws Exception;

    byte[] getApkDigest() throws Exception;
}
