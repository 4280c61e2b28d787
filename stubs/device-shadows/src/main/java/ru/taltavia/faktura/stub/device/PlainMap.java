package ru.taltavia.faktura.stub.device;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * STAND-IN for Google Maps' renderer (play-services-maps 18.0.2), which loads from Google Play
 * services, not on this device: a Robolectric shadow of MapView whose getMapAsync hands the app a
 * GoogleMap over a plain map object of this class. It keeps what the app calls on the map (the
 * markers added with their tags, the route's line, the camera moved to a place and zoom or to fit
 * bounds, the padding), projects a place to the screen as the renderer does (Web Mercator, 256 dp
 * tiles), calls the camera's idle listener after each move and the marker click listener on a
 * marker's tap ({@link #tap}). The map draws nothing.
 */
@Implements(MapView.class)
public class PlainMap extends ShadowViewGroup {

    /** The map handed to the app by each MapView. */
    private static final Map<MapView, Plain> MAPS = new WeakHashMap<>();

    @RealObject
    private MapView mapView;

    /** No renderer to create from Play services. */
    @Implementation
    protected void onCreate(Bundle state) {
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (o, m, a) -> ObjectWrapper.wrap(new Camera(m.getName(), a))));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (o, m, a) -> ObjectWrapper.wrap(a == null ? m.getName() : a[0])));
        Plain plain = new Plain(mapView);
        MAPS.put(mapView, plain);
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, plain))));
    }

    /** The map handed to the app by this MapView, once handed. */
    public static Plain of(MapView view) {
        return MAPS.get(view);
    }

    /** A marker the app added: its options and tag. */
    public static class PlainMarker implements InvocationHandler {
        final Plain map;
        final MarkerOptions options;
        public Object tag;
        zzx self;

        PlainMarker(Plain map, MarkerOptions options) {
            this.map = map;
            this.options = options;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) {
            switch (m.getName()) {
                case "zzh": return ObjectWrapper.wrap(tag);            // getTag
                case "zzx": tag = ObjectWrapper.unwrap((IObjectWrapper) a[0]); return null; // setTag
                case "zzi": return options.getPosition();               // getPosition
                case "zzn": map.markers.remove(this); return null;     // remove
                case "zzC": return proxy == a[0];                       // equals
                case "zzg": return System.identityHashCode(proxy);      // hashCode
                default: return plain(proxy, m, a);
            }
        }
    }

    /** A camera update: where it goes. */
    static class Camera {
        final String kind;
        final Object[] args;

        Camera(String kind, Object[] args) {
            this.kind = kind;
            this.args = args;
        }
    }

    /** The map object behind the app's GoogleMap. */
    public static class Plain implements InvocationHandler {
        public final List<PlainMarker> markers = new ArrayList<>();
        final MapView view;
        public PolylineOptions route;
        LatLng target = new LatLng(0, 0);
        float zoom = 2;
        Object markerClick;
        Object cameraIdle;

        Plain(MapView view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Exception {
            switch (m.getName()) {
                case "getUiSettings": return proxy(m.getReturnType(), PlainMap::plain);
                case "getProjection": return proxy(IProjectionDelegate.class, (o, pm, pa) ->
                        "toScreenLocation".equals(pm.getName()) ? ObjectWrapper.wrap(toScreen((LatLng) pa[0])) : plain(o, pm, pa));
                case "moveCamera":
                case "animateCamera":
                    move((Camera) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                    return null;
                case "clear": markers.clear(); route = null; return null;
                case "addMarker": {
                    PlainMarker marker = new PlainMarker(this, (MarkerOptions) a[0]);
                    marker.self = proxy(zzx.class, marker);
                    markers.add(marker);
                    return marker.self;
                }
                case "addPolyline":
                    route = (PolylineOptions) a[0];
                    return proxy(m.getReturnType(), (o, pm, pa) -> {
                        if ("zzo".equals(pm.getName()) && route == a[0]) route = null; // remove
                        return plain(o, pm, pa);
                    });
                case "setOnMarkerClickListener": markerClick = a[0]; return null;
                case "setOnCameraIdleListener": cameraIdle = a[0]; return null;
                default: return plain(proxy, m, a);
            }
        }

        private void move(Camera camera) throws Exception {
            Object[] a = camera.args;
            switch (camera.kind) {
                case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
                case "newLatLng": target = (LatLng) a[0]; break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize": {
                    LatLngBounds bounds = (LatLngBounds) a[0];
                    boolean sized = a.length == 4;
                    int padding = (Integer) a[a.length - 1];
                    int width = (sized ? (Integer) a[1] : view.getWidth()) - 2 * padding;
                    int height = (sized ? (Integer) a[2] : view.getHeight()) - 2 * padding;
                    target = bounds.getCenter();
                    zoom = 21;
                    // the largest zoom at which the bounds fit the view
                    while (zoom > 2 && (Math.abs(x(bounds.northeast) - x(bounds.southwest)) > width
                            || Math.abs(y(bounds.northeast) - y(bounds.southwest)) > height)) zoom--;
                    break;
                }
                default: throw new UnsupportedOperationException("camera " + camera.kind);
            }
            if (cameraIdle != null) new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    ((zzp) cameraIdle).zzb();
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            });
        }

        /** World pixels at the zoom, Web Mercator on 256 dp tiles. */
        private double x(LatLng p) {
            return (p.longitude + 180) / 360 * size();
        }

        private double y(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size();
        }

        private double size() {
            return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        Point toScreen(LatLng p) {
            return new Point((int) Math.round(x(p) - x(target) + view.getWidth() / 2.0),
                    (int) Math.round(y(p) - y(target) + view.getHeight() / 2.0));
        }

        /** The user's tap on the marker: the app's marker click listener. */
        public boolean tap(PlainMarker marker) throws RemoteException {
            return ((zzat) markerClick).zzb(marker.self);
        }
    }

    /** The answer of a call the map only takes note of: none, or false / 0. */
    static Object plain(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "equals": return proxy == a[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "plain " + m.getDeclaringClass().getSimpleName();
        }
        Class<?> type = m.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
