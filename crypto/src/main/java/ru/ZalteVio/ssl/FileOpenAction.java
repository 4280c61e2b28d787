/*
 * Opens a file for reading as a privileged action; run delegates to openFile, which returns a
 * stream or null.
 */
package ru.ZalteVio.ssl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class FileOpenAction implements PrivilegedExceptionAction {

    final File file;

    FileOpenAction(File file) {
        this.file = file;
    }

    public FileInputStream openFile() throws Exception {
        try {
            if (file.exists()) {
                return new FileInputStream(file);
            }

            return null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Object run() throws Exception {
        return openFile();
    }
}
