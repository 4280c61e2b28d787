/*
 * Builds ProfileFragmentHiltViewModel instances for Dagger. The constructor stores one provider
 * per dependency, and get asks both providers for values and passes them to newInstance, which
 * calls the view model's constructor. create is the static way to build the factory itself, and
 * newInstance can be called directly when both dependencies are already in hand.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileFragmentHiltViewModel_Factory implements Factory<ProfileFragmentHiltViewModel> {
  // The provider order matches the view model's constructor: get passes the interactor first and
  // the repository second.
  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<FrameCallPointRepository> frameCallPointRepositoryProvider;

  public ProfileFragmentHiltViewModel_Factory(
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider) {
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.frameCallPointRepositoryProvider = frameCallPointRepositoryProvider;
  }

  @Override
  public ProfileFragmentHiltViewModel get() {
    // The providers are asked again on every call, so whether each dependency is new or shared
    // depends on how it is scoped where it is bound.
    return newInstance(frameCallPointsListInteractorProvider.get(), frameCallPointRepositoryProvider.get());
  }

  public static ProfileFragmentHiltViewModel_Factory create(
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider) {
    return new ProfileFragmentHiltViewModel_Factory(frameCallPointsListInteractorProvider, frameCallPointRepositoryProvider);
  }

  public static ProfileFragmentHiltViewModel newInstance(
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      FrameCallPointRepository frameCallPointRepository) {
    return new ProfileFragmentHiltViewModel(frameCallPointsListInteractor, frameCallPointRepository);
  }
}
