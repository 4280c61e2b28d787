package ru.taltavia.faktura.multibank.util;

/**
 * Generated class for hilt to inject into this application.
 */
public interface FakturaApp_GeneratedInjector {
  /**
   * Hilt calls this to inject dependencies into the application.
   */
  void injectFakturaApp(FakturaApp fakturaApp);
}
