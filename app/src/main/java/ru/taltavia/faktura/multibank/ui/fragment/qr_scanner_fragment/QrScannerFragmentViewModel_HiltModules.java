/*
 * Ties QrScannerFragmentViewModel into Hilt's view model lookup. BindsModule, installed in the
 * view model component, adds the view model to a ViewModel map under its fully qualified class
 * name. KeyModule, installed in the activity-retained component, contributes the same name to a
 * set of strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrScannerFragmentViewModel_HiltModules {
  private QrScannerFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @DisableInstallInCheck
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel")
    public abstract ViewModel binds(QrScannerFragmentViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel";
    }
  }
}
