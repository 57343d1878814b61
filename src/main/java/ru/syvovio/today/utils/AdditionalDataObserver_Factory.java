/*
 * Supplies AdditionalDataObserver instances for Dagger; the factory itself is one shared object,
 * while each get or newInstance call builds a new observer that takes no dependencies.
 */
package ru.syvovio.today.utils;

import dagger.internal.Factory;

public final class AdditionalDataObserver_Factory implements Factory<AdditionalDataObserver> {
  @Override
  public AdditionalDataObserver get() {
    return newInstance();
  }

  public static AdditionalDataObserver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdditionalDataObserver newInstance() {
    return new AdditionalDataObserver();
  }

  private static final class InstanceHolder {
    private static final AdditionalDataObserver_Factory INSTANCE = new AdditionalDataObserver_Factory();
  }
}
