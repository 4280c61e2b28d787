package ru.taltavia.faktura.multibank.util.root;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RootCheckerImpl_Factory implements Factory<RootCheckerImpl> {
  private final Provider<Context> contextProvider;

  public RootCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RootCheckerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static RootCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new RootCheckerImpl_Factory(contextProvider);
  }

  public static RootCheckerImpl newInstance(Context context) {
    return new RootCheckerImpl(context);
  }
}
