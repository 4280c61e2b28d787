/*
 * Dagger factory for GetFinancesExecutor, which takes no dependencies. create returns one shared
 * factory from a holder class loaded on first use, while get builds a new executor on each call.
 */
package ru.taltavia.faktura.multibank.executor.finance;

import dagger.internal.Factory;

public final class GetFinancesExecutor_Factory implements Factory<GetFinancesExecutor> {
  @Override
  public GetFinancesExecutor get() {
    return newInstance();
  }

  public static GetFinancesExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetFinancesExecutor newInstance() {
    return new GetFinancesExecutor();
  }

  private static final class InstanceHolder {
    private static final GetFinancesExecutor_Factory INSTANCE = new GetFinancesExecutor_Factory();
  }
}
