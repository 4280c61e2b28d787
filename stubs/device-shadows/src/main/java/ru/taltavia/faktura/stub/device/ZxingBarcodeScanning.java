/*
 * Reads only QR codes, with ZXing, where ML Kit finds many formats; the returned task is already
 * complete, and the image's rotation is ignored.
 */
package ru.taltavia.faktura.stub.device;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for ML Kit's barcode scanner, whose model runs in Google Play services (not on this
 * device): BarcodeScanning.getClient() gives a scanner that reads the QR code in the image (a
 * picture's bitmap or a camera frame's NV21 bytes) with ZXing's QRCodeReader.
 */
@Implements(BarcodeScanning.class)
public class ZxingBarcodeScanning {
    @Implementation
    public static BarcodeScanner getClient() {
        return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanner.class.getClassLoader(), new Class<?>[]{BarcodeScanner.class},
                (scanner, method, args) -> "process".equals(method.getName()) && args[0] instanceof InputImage ? read((InputImage) args[0]) : null);
    }

    private static Task<List<Barcode>> read(InputImage image) {
        LuminanceSource source;
        int width = image.getWidth(), height = image.getHeight();
        if (image.getBitmapInternal() != null) {
            int[] pixels = new int[width * height];
            image.getBitmapInternal().getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            byte[] nv21 = new byte[buffer.remaining()];
            buffer.get(nv21);
            source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        }
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Barcode fields other than the value, format and type, such as the bounding box, are
            // null here, unlike ML Kit.
            BarcodeSource found = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[]{BarcodeSource.class},
                    (barcode, method, args) -> {
                        switch (method.getName()) {
                            case "getRawValue":
                            case "getDisplayValue":
                                return text;
                            case "getFormat":
                                return Barcode.FORMAT_QR_CODE;
                            case "getValueType":
                                return text.startsWith("http") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
                            default:
                                return null;
                        }
                    });
            return Tasks.forResult(Collections.singletonList(new Barcode(found)));
        } catch (ReaderException none) {
            return Tasks.forResult(Collections.emptyList());
        }
    }
}
