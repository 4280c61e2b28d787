/*
 * Declares the fragment-component entry point through which ProfileFragment receives its injected
 * members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
