/*
 * Declares the injection entry point that supplies dependencies to MainActivity.
 */
package ru.taltavia.faktura.multibank.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity unused);
}
