/*
 * Declares one method that injects dependencies into a given FpsCustomizationFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment;

public interface FpsCustomizationFragment_GeneratedInjector {
  void injectFpsCustomizationFragment(FpsCustomizationFragment fpsCustomizationFragment);
}
