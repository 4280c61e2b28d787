/*
 * Registers StatementFragmentViewModel with Hilt through two Dagger modules keyed by the same
 * fully qualified class name. BindsModule contributes the view model to a string-keyed map, and
 * KeyModule contributes the name to a set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StatementFragmentViewModel_HiltModules {
  private StatementFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel")
    public abstract ViewModel binds(StatementFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel";
    }
  }
}
