package ru.taltavia.faktura.multibank.ui.activity;

/**
 * Hilt entry point that injects dependencies into BaseActivity.
 */
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
