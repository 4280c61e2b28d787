package ru.taltavia.faktura.filemanager.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileUtilities {

    private FileUtilities() {
    }

    /** @return the extension of the name without the dot, or "" when it has none */
    public static String getExtension(String fileName) {
        if (fileName == null) return "";
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        return dot > slash ? fileName.substring(dot + 1) : "";
    }

    /**
     * @return the files of the directory, folders first, each group by name ignoring case; null
     * when the directory can't be read
     */
    public static List<File> getFileListByDirPath(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
            return a.getName().compareToIgnoreCase(b.getName());
        });
        return list;
    }
}
