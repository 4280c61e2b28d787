package ru.taltavia.faktura.stub.device;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for pdfium-android's native library (libjniPdfium, built for Android devices, which
 * this JVM can't load): a Robolectric shadow of the PdfiumCore native calls that android-pdf-viewer's
 * PDFView makes, handed to PDFBox. It opens the document from its bytes or from the file
 * descriptor of a file, gives its page count and page sizes (points at the screen's dpi), loads
 * and closes pages, and draws a page into the view's bitmap at the place and size asked; the
 * document's meta text, bookmarks and links are empty. Handles are numbers of this class.
 */
@Implements(PdfiumCore.class)
public class PdfboxPdfium {

    private static final AtomicLong NEXT = new AtomicLong();
    private static final Map<Long, PDDocument> DOCS = new ConcurrentHashMap<>();
    private static final Map<Long, Page> PAGES = new ConcurrentHashMap<>();
    /** The file descriptors PdfiumCore numbered (getNumFd) for nativeOpenDocument. */
    private static final Map<Integer, FileDescriptor> FDS = new ConcurrentHashMap<>();

    /** A loaded page: its document and index. */
    private static class Page {
        final long doc;
        final int index;

        Page(long doc, int index) {
            this.doc = doc;
            this.index = index;
        }

        PDRectangle box() {
            PDPage page = DOCS.get(doc).getPage(index);
            PDRectangle box = page.getCropBox();
            return page.getRotation() % 180 == 0 ? box : new PDRectangle(box.getHeight(), box.getWidth());
        }
    }

    /** Android's FileDescriptor field that PdfiumCore reads is not the JVM's: the descriptor numbered here. */
    @Implementation
    public static int getNumFd(ParcelFileDescriptor fd) {
        int n = (int) NEXT.incrementAndGet();
        FDS.put(n, fd.getFileDescriptor());
        return n;
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        // the stream is not closed: PdfiumCore closes the ParcelFileDescriptor with the document
        return open(new FileInputStream(FDS.remove(fd)).readAllBytes(), password);
    }

    @Implementation
    protected long nativeOpenMemDocument(byte[] data, String password) throws IOException {
        return open(data, password);
    }

    private static long open(byte[] data, String password) throws IOException {
        long doc = NEXT.incrementAndGet();
        DOCS.put(doc, Loader.loadPDF(data, password == null ? "" : password));
        return doc;
    }

    @Implementation
    protected void nativeCloseDocument(long doc) throws IOException {
        PAGES.values().removeIf(p -> p.doc == doc);
        DOCS.remove(doc).close();
    }

    @Implementation
    protected int nativeGetPageCount(long doc) {
        return DOCS.get(doc).getNumberOfPages();
    }

    @Implementation
    protected long nativeLoadPage(long doc, int index) {
        long page = NEXT.incrementAndGet();
        PAGES.put(page, new Page(doc, index));
        return page;
    }

    @Implementation
    protected long[] nativeLoadPages(long doc, int fromIndex, int toIndex) {
        long[] pages = new long[toIndex - fromIndex + 1];
        for (int i = 0; i < pages.length; i++) pages[i] = nativeLoadPage(doc, fromIndex + i);
        return pages;
    }

    @Implementation
    protected void nativeClosePage(long page) {
        PAGES.remove(page);
    }

    @Implementation
    protected void nativeClosePages(long[] pages) {
        for (long page : pages) PAGES.remove(page);
    }

    @Implementation
    protected int nativeGetPageWidthPixel(long page, int dpi) {
        return (int) (PAGES.get(page).box().getWidth() * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageHeightPixel(long page, int dpi) {
        return (int) (PAGES.get(page).box().getHeight() * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageWidthPoint(long page) {
        return (int) PAGES.get(page).box().getWidth();
    }

    @Implementation
    protected int nativeGetPageHeightPoint(long page) {
        return (int) PAGES.get(page).box().getHeight();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long doc, int index, int dpi) {
        PDRectangle box = new Page(doc, index).box();
        return new Size((int) (box.getWidth() * dpi / 72), (int) (box.getHeight() * dpi / 72));
    }

    /** The page drawn at drawSize with its corner at start, on white, into the bitmap (as pdfium clips it). */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) throws IOException {
        Page page = PAGES.get(pagePtr);
        PDRectangle box = page.box();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE); // PDFBox clears the page's area with it
        g.translate(startX, startY);
        PDFRenderer renderer = new PDFRenderer(DOCS.get(page.doc));
        renderer.setAnnotationsFilter(annotation -> renderAnnot);
        renderer.renderPageToGraphics(page.index, g, drawSizeHor / box.getWidth(), drawSizeVer / box.getHeight());
        g.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long doc, String tag) {
        return "";
    }

    @Implementation
    protected Long nativeGetFirstChildBookmark(long doc, Long bookmark) {
        return null;
    }

    @Implementation
    protected Long nativeGetSiblingBookmark(long doc, long bookmark) {
        return null;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long page) {
        return new long[0];
    }
}
