package ru.alrotia.NGate.tools;

/**
 * Constants of the NGate client.
 */
public interface Constants {
}
