/*
 * Publishes PdfLinkViewModel to Dagger. BindsModule puts it into a ViewModel map under its fully
 * qualified class name, and KeyModule adds that same name to a string set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PdfLinkViewModel_HiltModules {
  private PdfLinkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel")
    public abstract ViewModel binds(PdfLinkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Both modules use the same literal name, so the set entry and the map key name the same view
     * model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel";
    }
  }
}
