// Stand-in for Baidu location SDK's com.baidu.location.LocationClient (vendor AAR): hands on to
// Android's LocationManager for the fix (last known position, else a fresh one) and to Geocoder for
// the address, and gives each registered listener a BDLocation on the main thread. No usable provider
// or no permission gives onLocDiagnosticMessage(62, ...).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final int LOC_DIAGNOSTIC_TYPE_NEED_OPEN_PHONE_LOC_SWITCH = 3;
    public static final int LOC_DIAGNOSTIC_TYPE_NEED_CHECK_LOC_PERMISSION = 4;
    private static final int TYPE_CRITERIA_EXCEPTION = 62;

    private final Context context;
    private final LocationManager locationManager;
    /** The one Geocoder this client asks for addresses (a Robolectric run sets its answers on it). */
    private final Geocoder geocoder;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener single = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        // Each start or requestLocation gives at most one fix with no periodic updates after it,
        // where the Baidu SDK repeats fixes at the option's scan interval when one is set.
        requestLocation();
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(single);
    }

    /** 0 when a fix was asked for, 1 when the client is not started. */
    @SuppressWarnings("deprecation")
    public int requestLocation() {
        if (!started) return 1;
        String provider = provider();
        // Listeners learn of a failure only through onLocDiagnosticMessage; the Baidu SDK also
        // calls onReceiveLocation with an error locType such as 62.
        if (provider == null) {
            diagnostic(LOC_DIAGNOSTIC_TYPE_NEED_OPEN_PHONE_LOC_SWITCH, "no location provider is enabled");
            return 0;
        }
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(last);
            } else {
                locationManager.requestSingleUpdate(provider, single, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            diagnostic(LOC_DIAGNOSTIC_TYPE_NEED_CHECK_LOC_PERMISSION, e.getMessage());
        }
        return 0;
    }

    private String provider() {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        switch (option.locationMode) {
            case Device_Sensors:
                return gps ? LocationManager.GPS_PROVIDER : null;
            case Battery_Saving:
                return network ? LocationManager.NETWORK_PROVIDER : null;
            default:
                if (option.openGps && gps) return LocationManager.GPS_PROVIDER;
                return network ? LocationManager.NETWORK_PROVIDER : null;
        }
    }

    @SuppressWarnings("deprecation")
    private void deliver(Location location) {
        BDLocation bd = new BDLocation();
        bd.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // Latitude and longitude are Android's WGS84 values unchanged, while the Baidu SDK gives
        // GCJ-02 coordinates by default, or BD-09 when asked.
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = geocoder.getFromLocation(bd.latitude, bd.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    bd.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    bd.country = a.getCountryName();
                    bd.countryCode = a.getCountryCode();
                    bd.province = a.getAdminArea();
                    bd.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    bd.district = a.getSubLocality();
                    bd.street = a.getThoroughfare();
                    bd.streetNumber = a.getSubThoroughfare();
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix
            }
        }
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(bd);
    }

    private void diagnostic(int diagnosticType, String message) {
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onLocDiagnosticMessage(TYPE_CRITERIA_EXCEPTION, diagnosticType, message);
        }
    }
}
