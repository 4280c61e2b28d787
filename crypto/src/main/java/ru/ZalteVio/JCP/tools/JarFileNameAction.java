/*
 * Finds the file name of the JAR that holds a class: it loads the class by name, asks JarChecker
 * for its JarFile, and closes that file afterwards. Any failure to load the class or find the JAR
 * yields null.
 */
package ru.ZalteVio.JCP.tools;

import java.io.File;
import java.io.IOException;
import java.security.PrivilegedAction;
import java.util.jar.JarFile;

final class JarFileNameAction implements PrivilegedAction {

    final String className;
    final boolean baseNameOnly;
    
    JarFileNameAction(String className, boolean baseNameOnly) {
        this.className = className;
        this.baseNameOnly = baseNameOnly;
    }
    
    public Object run() {
        JarFile jf = null;
        String res = null;
        try {
            jf = JarChecker.getJAR(Class.forName(className));
            if (jf != null) {
                res = jf.getName();
                if (baseNameOnly) {
                    // Drops the directory part using the platform separator, e.g. "/opt/lib/a.jar"
                    // becomes "a.jar" on Unix; a name with no separator is returned whole.
                    int i = res.lastIndexOf(File.separatorChar);
                    if (i != -1) {
                        res = res.substring(i + 1);
                    }
                }
            }
        } catch (NoClassDefFoundError ncdfe) {
            // ignore
        } catch (Exception ce) {
            // ignore
        }
        // Runs after the try, so a JAR that was opened is released even if reading its name
        // failed.
        if (jf != null) {
            try {
                jf.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
        return res;
    }
}
