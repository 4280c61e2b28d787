/*
 * Decides whether two certificate extension checkers are disabled: the TSP application extension
 * one and the enroll certificate type one. Each is disabled if a same-named system property or a
 * JCPPref preference for this class is true, and both default to false.
 */
package ru.ZalteVio.reprov;

import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCP.pref.JCPPref;

public class Utility {

  public static final String DISABLE_TSP_CERT_APP_EXT_CHECKER_PREF_NAME = "disable_tsp_cert_app_ext_checker";
  /**
   * Read once when the class loads, so later property changes are not seen.
   */
  public static final boolean systemDisableTSPCertAppExtChecker = GetProperty.getBooleanProperty(DISABLE_TSP_CERT_APP_EXT_CHECKER_PREF_NAME, false);

  public static final String DISABLE_ENROLL_CERT_TYPE_EXT_CHECKER_PREF_NAME = "disable_enroll_cert_type_ext_checker";
  public static final boolean systemDisableEnrollCertTypeExtChecker = GetProperty.getBooleanProperty(DISABLE_ENROLL_CERT_TYPE_EXT_CHECKER_PREF_NAME, false);

  public static boolean getDisableEnrollCertTypeExtChecker() {
    // Unlike the system property, the preference is read anew on every call.
    final JCPPref pref =
            new JCPPref(Utility.class);
    final boolean prefValue = pref.getBoolean(DISABLE_ENROLL_CERT_TYPE_EXT_CHECKER_PREF_NAME, false);

    // Either source alone disables the checker, so a false preference cannot undo a true system
    // property.
    return systemDisableEnrollCertTypeExtChecker || prefValue;
  }

  public static boolean getDisableTSPCertAppExtChecker() {
    final JCPPref pref =
            new JCPPref(Utility.class);
    final boolean prefValue = pref.getBoolean(DISABLE_TSP_CERT_APP_EXT_CHECKER_PREF_NAME, false);

    return systemDisableTSPCertAppExtChecker || prefValue;
  }
}
