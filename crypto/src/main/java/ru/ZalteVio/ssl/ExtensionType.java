package ru.ZalteVio.ssl;

/**
 * A TLS hello extension type: its id and name.
 */
final class ExtensionType {

    final int id;
    final String name;

    ExtensionType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
