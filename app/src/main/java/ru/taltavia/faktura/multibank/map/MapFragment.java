package ru.taltavia.faktura.multibank.map;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * A map of points (offices, ATMs, terminals, partners' discounts) with a sliding panel that lists
 * them and shows one point's details. Subclasses say where the points come from
 * ({@link #getPointsFromBD(boolean)}) and which layout holds the map and the panel.
 * <p>
 * Points are read from the local database off the main thread; close points are drawn as one
 * cluster marker with their count. The distances in the list are measured from the user's
 * position, or from the place chosen in the search.
 */
@AndroidEntryPoint
public abstract class MapFragment extends Hilt_MapFragment implements OnMapReadyCallback,
        SlidingPanelHelper.Host, MapSearchFragment.SearchInterface, RouteFragment.RouteListener,
        BackInterface {

    private static final String MAP_STATE_KEY = "map_state";
    private static final float POINT_ZOOM = 15f;
    private static final float MY_LOCATION_ZOOM = 13f;
    private static final int CLUSTER_DISTANCE_DP = 40;
    private static final ExecutorService POINTS_LOADER = Executors.newSingleThreadExecutor();

    protected Filter filter;
    /**
     * Whether the map (not a list over it) is what the user sees.
     */
    protected boolean isVisible;
    protected SlidingPanelHelper panelHelper;
    protected Location myLocation;
    protected String searchString;
    protected MapFragmentViewModel mapFragmentViewModel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapView mapView;
    private GoogleMap map;
    private Polyline route;
    private PolylineOptions routeLine;
    private String placeName;
    private Location placeLocation;
    private int loadId;
    private boolean cameraPlaced;

    /**
     * @param orderByName sort by name (when no distances are known)
     * @return the points to show, for the current {@link #filter}
     */
    public abstract ArrayList<InputPoint> getPointsFromBD(boolean orderByName);

    protected int getLayout() {
        return R.layout.sliding_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapFragmentViewModel = new ViewModelProvider(this).get(MapFragmentViewModel.class);
        myLocation = FakturaApp.getLastKnownLocation();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayout(), container, false);
        SlidingUpPanelLayout slidingPanel = root.findViewById(R.id.sliding_layout);
        panelHelper = new SlidingPanelHelper(this, slidingPanel);

        ViewGroup mapContainer = (ViewGroup) slidingPanel.getChildAt(0);
        mapView = new MapView(inflater.getContext());
        mapContainer.addView(mapView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(MAP_STATE_KEY));
        mapView.getMapAsync(this);

        View myLocationButton = root.findViewById(R.id.my_location_btn);
        if (myLocationButton != null) {
            myLocationButton.setOnClickListener(v -> onMyLocationClick());
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
        requestMyLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        loadId++;
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        map = null;
        route = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            Bundle mapState = new Bundle();
            mapView.onSaveInstanceState(mapState);
            outState.putBundle(MAP_STATE_KEY, mapState);
        }
    }

    /**
     * Reloads the points for the filter; the list shows a progress until they are read.
     */
    public void updatePoints(Filter currentFilter) {
        filter = currentFilter;
        if (panelHelper == null) return;
        panelHelper.showProgress();
        final int id = ++loadId;
        final boolean orderByName = myLocation == null;
        POINTS_LOADER.execute(() -> {
            ArrayList<InputPoint> points = getPointsFromBD(orderByName);
            mainHandler.post(() -> {
                if (id == loadId && panelHelper != null) {
                    showPoints(points == null ? new ArrayList<>() : points);
                }
            });
        });
    }

    private void showPoints(ArrayList<InputPoint> points) {
        panelHelper.setPoints(points);
        Location from = placeLocation != null ? placeLocation : myLocation;
        if (from != null) {
            panelHelper.calculateDistance(from);
        }
        panelHelper.showAddressList();
        if (mapFragmentViewModel != null) {
            mapFragmentViewModel.checkPoints(!points.isEmpty());
        }
        cameraPlaced = false;
        placeCamera();
        drawMarkers();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        enableMyLocationLayer();
        map.setOnCameraIdleListener(this::drawMarkers);
        map.setOnMarkerClickListener(this::onMarkerClick);
        placeCamera();
        drawMarkers();
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocationLayer() {
        if (map != null && getContext() != null && PermissionUtils.permissionGranted(getContext(), ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * The first camera position for the points: the user, or all the points.
     */
    private void placeCamera() {
        if (map == null || cameraPlaced) return;
        ArrayList<InputPoint> points = panelHelper == null ? null : panelHelper.getPoints();
        if (myLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(myLocation), MY_LOCATION_ZOOM));
            cameraPlaced = true;
        } else if (points != null && !points.isEmpty()) {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (InputPoint point : points) {
                bounds.include(point.getMapPosition());
            }
            View view = mapView;
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                        view.getWidth(), view.getHeight(), Metrics.dpToPx(CLUSTER_DISTANCE_DP)));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().getCenter(), MY_LOCATION_ZOOM));
            }
            cameraPlaced = true;
        }
    }

    /**
     * Draws a marker for each group of points that are close on the screen: one point gets the
     * icon of its type, a group its count.
     */
    private void drawMarkers() {
        if (map == null || panelHelper == null) return;
        map.clear();
        // the route's line, cleared with the markers, drawn again
        route = routeLine == null ? null : map.addPolyline(routeLine);
        ArrayList<InputPoint> points = panelHelper.getPoints();
        if (points == null || points.isEmpty()) return;

        Projection projection = map.getProjection();
        int distance = Metrics.dpToPx(CLUSTER_DISTANCE_DP);
        List<List<InputPoint>> groups = new ArrayList<>();
        for (InputPoint point : points) {
            Point screen = projection.toScreenLocation(point.getMapPosition());
            point.setScreenPosition(screen);
            List<InputPoint> nearGroup = null;
            for (List<InputPoint> group : groups) {
                Point first = group.get(0).getScreenPosition();
                if (Math.abs(first.x - screen.x) < distance && Math.abs(first.y - screen.y) < distance) {
                    nearGroup = group;
                    break;
                }
            }
            if (nearGroup == null) {
                nearGroup = new ArrayList<>();
                groups.add(nearGroup);
            }
            nearGroup.add(point);
        }
        for (List<InputPoint> group : groups) {
            InputPoint first = group.get(0);
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(first.getMapPosition())
                    .icon(MarkerCluster.getClusterBitmap(group.size(), first.getType())));
            if (marker != null) {
                marker.setTag(group);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean onMarkerClick(Marker marker) {
        Object tag = marker.getTag();
        if (!(tag instanceof List) || panelHelper == null) return false;
        List<InputPoint> group = (List<InputPoint>) tag;
        if (group.size() == 1) {
            panelHelper.onPointClick(group.get(0), true);
        } else {
            panelHelper.onGroupClick(group);
        }
        return true;
    }

    private void onMyLocationClick() {
        if (myLocation != null && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(myLocation), POINT_ZOOM));
        } else if (getActivity() != null) {
            if (!PermissionUtils.permissionGranted(getActivity(), ACCESS_FINE_LOCATION)) {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, PermissionUtils.REQUEST_LOCATION_PERMISSION);
            } else {
                requestMyLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION) {
            enableMyLocationLayer();
            requestMyLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestMyLocation() {
        if (getContext() == null || !PermissionUtils.permissionGranted(getContext(), ACCESS_FINE_LOCATION)) return;
        try {
            LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            onMyLocation(location);
                        }
                    });
        } catch (Exception e) {
            FakturaApp.crashlytics.recordException(e);
        }
    }

    private void onMyLocation(Location location) {
        boolean first = myLocation == null;
        myLocation = location;
        FakturaApp.setLastKnownLocation(location);
        if (panelHelper != null && placeLocation == null && panelHelper.calculateDistance(location)) {
            panelHelper.invalidateAdapters();
            panelHelper.changeTitle();
        }
        if (first && map != null) {
            cameraPlaced = false;
            placeCamera();
        }
    }

    private static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    // SlidingPanelHelper.Host

    @Override
    public void routeTo(InputPoint point) {
        DialogFragment dialog = RouteFragment.newInstance(hasMyLocation(), point.getMapPosition());
        Fragment parent = getParentFragment();
        dialog.setTargetFragment(parent instanceof RouteFragment.RouteListener ? parent : this, 0);
        dialog.show(getParentFragmentManager(), "route");
    }

    @Override
    public void animateCamera(InputPoint point, boolean anchored) {
        if (map == null || panelHelper == null) return;
        int bottom = anchored
                ? (int) (panelHelper.getTotalHeight() * SlidingPanelHelper.ANCHOR_POINT)
                : panelHelper.getDetailHeight();
        map.setPadding(0, 0, 0, bottom);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(point.getMapPosition(), POINT_ZOOM));
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    @Override
    public boolean hasMyLocation() {
        return myLocation != null;
    }

    // RouteFragment.RouteListener

    /**
     * The route inside the app: a line from the user to the point.
     */
    @Override
    public void sendRouteToRequest(LatLng target) {
        if (map == null || myLocation == null || target == null) return;
        if (route != null) {
            route.remove();
        }
        LatLng from = toLatLng(myLocation);
        routeLine = new PolylineOptions().add(from, target)
                .color(UiUtils.ACCENT_COLOR).width(Metrics.dpToPx(4));
        route = map.addPolyline(routeLine);
        LatLngBounds bounds = LatLngBounds.builder().include(from).include(target).build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Metrics.dpToPx(CLUSTER_DISTANCE_DP)));
    }

    // MapSearchFragment.SearchInterface

    /**
     * A point of the list opens its details; a found place becomes the point the distances are
     * measured from.
     */
    @Override
    public void onItemClick(Object item) {
        if (panelHelper == null) return;
        if (item instanceof InputPoint) {
            InputPoint point = (InputPoint) item;
            panelHelper.onPointClick(point, false);
            animateCamera(point, false);
        } else if (item instanceof PlaceObject) {
            PlaceObject place = (PlaceObject) item;
            placeName = place.getName();
            placeLocation = new Location("search");
            placeLocation.setLatitude(place.getLatitude());
            placeLocation.setLongitude(place.getLongitude());
            panelHelper.calculateDistance(placeLocation);
            panelHelper.showMainList();
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(placeLocation), POINT_ZOOM));
            }
        }
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public void changeVisibility(boolean visible) {
        isVisible = visible;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * The empty list's button opens the filter.
     */
    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        if (v.getId() == R.id.empty_btn_filter) {
            Fragment fragment = MapFilterFragment.newInstance(filter);
            fragment.setTargetFragment(this, 42);
            innerClick(fragment);
        }
    }

    @Override
    public boolean customBackBehaviour() {
        return panelHelper != null && panelHelper.onBackPressed();
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    /**
     * The map of offices and machines is open before log-in too.
     */
    @Override
    public boolean availableWithoutSession() {
        return true;
    }
}
