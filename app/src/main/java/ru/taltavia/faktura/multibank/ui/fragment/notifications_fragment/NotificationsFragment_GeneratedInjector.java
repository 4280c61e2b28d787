package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

/**
 * Hilt implements this to inject the dependencies of NotificationsFragment.
 */
public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
