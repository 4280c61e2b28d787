package ru.ZalteVio.JCP.tools;

/**
 * Creates the Starter, and so runs its checks, once, on first use.
 */
final class StarterHolder {

    static final Starter INSTANCE = new Starter();

    private StarterHolder() {
    }
}
