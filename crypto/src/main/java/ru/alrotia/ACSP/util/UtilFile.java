package ru.alrotia.ACSP.util;

/**
 * Helper class for using with files.
 */
public class UtilFile {
    /**
     * Gets extension of a file.
     * @param fileName file name with extension.
     * @return Extension without dot (.) as prefix.
     */
    public static String extractFileExtension(String fileName){
        String ext = null;
        // Splits at the first dot, so "a.tar.gz" gives "tar.gz"; returns null when there is no dot
        // and throws on a null name.
        final int dotPos = fileName.indexOf('.');
        if(dotPos >= 0){
            ext= fileName.substring(dotPos + 1, fileName.length());
        }

        return ext;
    }
}
