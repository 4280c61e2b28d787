/*
 * Finds a native library as a class-loader resource and returns a File for it. A resource that is
 * already a file: URL is returned where it is. Any other resource is copied into a per-user temp
 * directory under a random name. Each extraction first sweeps that directory: a payload that
 * deleteLibrary could not remove earlier is left with a "<name>.x" marker, and the sweep deletes
 * the payload and then its marker. The sweep and the extraction both call resolveTempDirectory, so
 * they work on the same directory, and getNativeLibraryResourcePrefix builds the directory
 * argument from the caller's package.
 */
package ru.ZalteVio.JCP.tools.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Random;

import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCP.tools.Platform;

public class SystemLoad {

    /**
     * Удаляет из директории временных файлов все файлы, которые
     * помечены для удаления маркер-файлами (хвост '.x').
     */
    private static void cleanTempDirectory() throws IOException {
        JCPLogger.subEnter();

        File cleanDir = resolveTempDirectory();
        StaleMarkerFilter filter = new StaleMarkerFilter();

        JCPLogger.subTrace("Clean directory: " + cleanDir.getAbsolutePath());

        File[] markers = cleanDir.listFiles(filter);
        // listFiles returns null when the directory cannot be listed, so the null check makes the
        // loop run zero times instead of throwing.
        for (int i = 0; markers != null && i < markers.length; ++i) {
            File marker = markers[i];
            String markerName = marker.getName();
            // Drops the last two characters, the ".x" tail written by markForDeletion, so
            // "jni42.dll.x" names the payload "jni42.dll" in the same directory.
            String payloadName = markerName.substring(0,
                    markerName.length() - 2);
            File payload = new File(marker.getParentFile(), payloadName);

            // Маркер удаляется, только если помеченный файл уже отсутствует
            if (!payload.exists() || payload.delete())
                marker.delete();
        }

        JCPLogger.subExit();
    }

    /**
     * Помечает файл для удаления, создав рядом маркер-файл с хвостом '.x'
     */
    private static void markForDeletion(File file) {
        JCPLogger.subEnter();

        try {
            // createNewFile returns false if the marker already exists, so marking the same file
            // twice leaves one marker; an IOException is swallowed and the payload simply stays
            // unmarked.
            new File(file.getParentFile(), file.getName() + ".x").createNewFile();
        } catch (IOException e) {
            // игнорируется
        }

        JCPLogger.subExit();
    }

    /**
     * Prefers "jni-<hash of user.name>" under java.io.tmpdir, creating it if needed, and falls
     * back to java.io.tmpdir itself when that subdirectory is missing or read-only; the hash can
     * be negative, giving a name like "jni--123". Throws IOException if the chosen directory does
     * not exist or cannot be written.
     */
    private static File resolveTempDirectory() throws IOException {
        File root = new File(System.getProperty("java.io.tmpdir"));
        String userName = System.getProperty("user.name");
        int hash = userName.hashCode();
        String prefix = "jni-" + hash;
        File tmpDir = new File(root, prefix);
        tmpDir.mkdirs();

        File tempDirectory = root;
        if (tmpDir.exists() && tmpDir.canWrite()) {
            tempDirectory = tmpDir;
        }

        if (!tempDirectory.exists()) {
            throw new IOException("JNI temporary directory '" + tempDirectory + "' does not exist");
        }

        if (!tempDirectory.canWrite()) {
            throw new IOException("JNI temporary directory '" + tempDirectory + "' is not writable");
        }

        return tempDirectory;
    }

    /**
     * Returns true if the file was deleted now; otherwise it writes a marker so the sweep at the
     * start of the next extractFromResourcePath call retries the deletion, and returns false.
     */
    public static boolean deleteLibrary(File library) {
        JCPLogger.subTrace("Delete library: " + library.getAbsolutePath());
        if (library.delete())
            return true;

        // The file can not be deleted now, so it is marked
        // for deletion during the next temp directory cleanup.
        markForDeletion(library);

        return false;
    }

    /**
     * Extracts the native library from resources
     */
    public static File extractFromResourcePath(String libName, ClassLoader classLoader,
                                               Class caller, String suffix,
                                               String libraryDirectory) throws IOException {
        // The sweep runs before any lookup, so an unusable temp directory fails the call with
        // IOException even when the library would be found as a file: URL.
        JCPLogger.subTrace("Clean temp directory...");
        cleanTempDirectory();

        // Loader order is the argument, then the thread context loader, then the caller's own
        // loader.
        if (classLoader == null) {
            JCPLogger.subTrace("Use thread class loader...");

            classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null)
            {
                JCPLogger.subTrace("Use default class loader...");

                classLoader = caller.getClassLoader();
            }
        }

        String resourceName = libName + "." + suffix;
        // With libraryDirectory "/a/b", libName "lib" and suffix "so", the path becomes
        // "/a/b/lib.so" and then "a/b/lib.so", because ClassLoader.getResource takes names without
        // a leading slash.
        String resourcePath = libraryDirectory + '/' +
                resourceName;
        if (resourcePath.startsWith("/"))
            // To being able getting resource through classLoader
            resourcePath = resourcePath.substring(1);

        // Получить путь ресурса (URL) по полному пути
        JCPLogger.subTrace("Get resource url by path: " + resourcePath);

        URL url = classLoader.getResource(resourcePath);
        if (url == null) {
            // True only when libraryDirectory had no leading slash: for "/a/b" the stripped path
            // "a/b/lib.so" does not start with "/a/b", so the bare name is not tried.
            if (resourcePath.startsWith(libraryDirectory)) {
                // Получить путь ресурса (URL) по имени библиотеки
                JCPLogger.subTrace("Get resource url by name: " + resourceName);

                url = classLoader.getResource(resourceName);
            }
        }
        if (url == null) {
            String classpath = System.getProperty("java.class.path");
            JCPLogger.subTrace("java.class.path: " + classpath);

            // For a URLClassLoader the error message lists its URLs in place of java.class.path.
            if (classLoader instanceof URLClassLoader)
            {
                classpath = Arrays.asList(((URLClassLoader)classLoader).getURLs()).toString();
                JCPLogger.subTrace("URL path: " + classpath);
            }

            throw new IOException("Native library (" + resourcePath + ") not found in resource path (" + classpath
                    + ")");
        }

        File lib = null;
        // A file: resource is handed back as the resource file itself, with no temp copy made.
        if (url.getProtocol().toLowerCase().equals("file")) {
            // If url has format file://
            try {
                // Converting through URI decodes escapes such as %20; if the URL is not a valid
                // URI, the raw path is used undecoded.
                lib = new File(new URI(url.toString()));
            }
            catch (URISyntaxException e) {
                lib = new File(url.getPath());
            }

            JCPLogger.subTrace("Library by URL: " + lib.getAbsolutePath());

            JCPLogger.subTrace("Temporary library: " + lib.getAbsolutePath());

            return lib;
        }

        JCPLogger.subTrace("Read library as stream from: " + resourcePath);
        InputStream inputStream = classLoader.getResourceAsStream(resourcePath);
        if (inputStream == null) {
            throw new IOException("Can't obtain input stream from: " + resourcePath);
        }

        FileOutputStream osTmpFile = null;
        try {
            JCPLogger.subTrace("Generate library name...");
            // The number may be negative, giving names like "jni-42.tmp", or "jni-42.dll" on
            // Windows.
            int nameNumber = new Random().nextInt();

            JCPLogger.subTrace("Find temporary directory...");

            File tempDir = resolveTempDirectory();

            // В Windows - DLL файл, иначе TMP файл
            String tempFileSuffix = !Platform.isWindows() ? null : ".dll";

            JCPLogger.subTrace("Temporary directory: " + tempDir.getAbsolutePath());

            String nameSuffix = "jni" + nameNumber + (tempFileSuffix == null ? ".tmp" : tempFileSuffix);

            lib = new File(tempDir, nameSuffix);
            // Registered before writing, so a partly written copy is also removed when the JVM
            // exits normally.
            lib.deleteOnExit();

            JCPLogger.subTrace("Temporary library name: " + lib.getAbsolutePath());

            osTmpFile = new FileOutputStream(lib);

            JCPLogger.subTrace("Prepare reading stream...");

            byte[] buffer = new byte[16 * 1024 * 1024];
            int streamSize;
            // Copies in chunks of up to 16 MiB until read returns -1 at end of stream.
            while ((streamSize = inputStream.read(buffer, 0, buffer.length)) > 0)
                osTmpFile.write(buffer, 0, streamSize);

            JCPLogger.subTrace("Created temporary library: " + lib.getAbsolutePath());

            return lib;
        }
        catch (Exception e) {
            // All exceptions are lead to IOException
            JCPLogger.fatal("Error occurred during library reading", e);
            // Any failure, including one from resolveTempDirectory, becomes an IOException that
            // keeps only the original message.
            throw new IOException("Failed to create temporary file for " + resourceName + " library: " + e.getMessage());
        }
        finally {
            try {
                inputStream.close();
            }
            catch (Exception e) {
                // игнорируется
            }
            // osTmpFile is still null if the failure came before the output file was opened.
            if (osTmpFile != null) {
                try {
                    osTmpFile.close();
                }
                catch (Exception e) {
                    // игнорируется
                }
            }
        }
    }

    /**
     * For caller a.b.C with country "ru" and family "x", returns "/a/b/ru/x";
     * extractFromResourcePath strips the leading slash before lookup.
     */
    public static String getNativeLibraryResourcePrefix(Class caller, String libraryCountry, String libraryFamily) {
        String className = caller.getCanonicalName();
        int lastDotPosition = className.lastIndexOf('.');
        String libraryDirectory = '/' + (className.substring(0, lastDotPosition)).replace('.', '/');

        String resourcePath = libraryDirectory + '/' + libraryCountry + '/' + libraryFamily;
        JCPLogger.subTrace("Library directory: " + resourcePath);

        return resourcePath;
    }

}
