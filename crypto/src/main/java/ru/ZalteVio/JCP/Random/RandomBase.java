package ru.ZalteVio.JCP.Random;

/**
 * Base of the provider's random sources.
 */
public abstract class RandomBase implements RandomInterface {
}
