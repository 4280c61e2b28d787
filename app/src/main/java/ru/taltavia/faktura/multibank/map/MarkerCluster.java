/*
 * Builds map marker icons. Groups of more than one marker get a cluster image with the count drawn
 * on it. Single markers get an icon chosen by type. getType turns a type code into one of the
 * image constants that getClusterBitmap takes. The three text paints are built once, in the static
 * initializer, from resources obtained through FakturaApp's context, so that context must exist
 * when the class is first used.
 */
package ru.taltavia.faktura.multibank.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class MarkerCluster {
    /**
     * Image type constants; only DISCOUNT_IMG and ATM_IMG are public, and getType returns ATM,
     * department or terminal.
     */
    public static final int DISCOUNT_IMG = 0;
    public static final int ATM_IMG = 1;
    private static final int DEPARTMENT_IMG = 2;
    private static final int TERMINAL_IMG = 3;

    private static final Resources res = FakturaApp.getAppContext().getResources();
    private static final Paint clusterPaintMedium = new Paint();
    private static final Paint clusterPaintSmall;
    private static final Paint clusterPaintLarge;

    static {
        clusterPaintMedium.setColor(Color.WHITE);
        clusterPaintMedium.setAlpha(0xFF);
        clusterPaintMedium.setTextAlign(Paint.Align.CENTER);
        clusterPaintMedium.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
        clusterPaintMedium.setTextSize(res.getDimension(R.dimen.cluster_text_size_medium));

        // The copy constructor keeps the colour, centred alignment and typeface; only the text
        // size differs between the three paints.
        clusterPaintSmall = new Paint(clusterPaintMedium);
        clusterPaintSmall.setTextSize(res.getDimension(R.dimen.cluster_text_size_small));
        clusterPaintLarge = new Paint(clusterPaintMedium);
        clusterPaintLarge.setTextSize(res.getDimension(R.dimen.cluster_text_size_large));
    }

    public static BitmapDescriptor getClusterBitmap(int size, int imgType) {

        if (size > 1) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A mutable bitmap is requested so the canvas can draw on it; if the decoder still
            // returns an immutable one, it is copied.
            opts.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_map_cluster, opts);

            if (!bitmap.isMutable()) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            float posY;
            Paint paint;
            Canvas canvas = new Canvas(bitmap);
            // Longer numbers get smaller text. For example, 57 uses the large paint at 54% of the
            // height, 350 the medium at 50%, and 1200 the small at 46%. posY is the text baseline,
            // and the x position is half the width because the paint centres the text.
            if (size < 100) {
                paint = clusterPaintLarge;
                posY = 0.54f*bitmap.getHeight();
            } else if (size < 1000) {
                paint = clusterPaintMedium;
                posY = 0.50f*bitmap.getHeight();
            } else {
                paint = clusterPaintSmall;
                posY = 0.46f*bitmap.getHeight();
            }
            canvas.drawText(
                    String.valueOf(size),
                    0.5f*bitmap.getWidth(),
                    posY,
                    paint);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } else {
            // Counts of 1 or less get a per-type icon; an imgType that is none of these falls
            // through to the ATM icon below.
            switch (imgType){
                case ATM_IMG:
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_atm);
                case DISCOUNT_IMG:
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_discount);
                case DEPARTMENT_IMG:
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_office);
                case TERMINAL_IMG:
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_terminal);
            }
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_atm);
    }

    /**
     * "T" maps to terminal, "D" to department and every other code to ATM; a null type throws
     * NullPointerException in the string switch.
     */
    public static int getType(String type) {
        switch (type) {
            case "T":
                return TERMINAL_IMG;
            case "D":
                return DEPARTMENT_IMG;
            default:
                return ATM_IMG;
        }
    }
}
