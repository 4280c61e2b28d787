/*
 * Registers PaymentsWithTemplatesFragmentViewModel with Dagger multibindings through two modules.
 * One adds the view model to a ViewModel map keyed by string, and the other adds the same key
 * string to a set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentsWithTemplatesFragmentViewModel_HiltModules {
  private PaymentsWithTemplatesFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the fully qualified class name to the view model's own binding, so a map lookup by that
     * name yields this view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel")
    public abstract ViewModel binds(PaymentsWithTemplatesFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel";
    }
  }
}
