package ru.ZalteVio.JCP.tools.Loader;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the '.x' marker files of libraries awaiting deletion.
 */
class StaleMarkerFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".x");
    }
}
