package ru.taltavia.faktura.multibank.map;

/**
 * Hilt entry point that injects dependencies into MapFragment.
 */
public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
