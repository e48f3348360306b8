package com.syririx.bb_uhf.base;

import android.app.Application;

import com.syririx.bb_uhf.utils.LocationService;
import com.velmetia.libuhf.IUHFService;
import com.velmetia.libuhf.UHFManager;
import com.welretor.AppHolder;

/** The application: holds the UHF reader service and the location service. */
public class BaseApp extends Application {
    private static BaseApp instance;

    /** Set while the quick inventory screen is paused; its start/stop scan broadcasts are then ignored. */
    public static boolean scanScreenPaused;
    /** Whether the reader has been powered on. */
    public static boolean uhfOpened;

    private IUHFService uhfService;
    private LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHolder.instance = new AppHolder(this);
        locationService = new LocationService(getApplicationContext());
        // The reader is held and powered from the start, as the scan screens expect.
        initUhfService();
        uhfOpened = uhfService != null && uhfService.openDev() == 0;
        if (uhfOpened) applyUhfSettings();
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public IUHFService getUhfService() {
        return uhfService;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public void initUhfService() {
        uhfService = UHFManager.getUHFService(this);
    }

    public void closeUhfService() {
        if (uhfService != null) {
            uhfService.closeDev();
            uhfService = null;
        }
    }

    /** Reader settings the app uses: inventory reports every tag (no select mask). */
    public void applyUhfSettings() {
        if (uhfService != null) {
            uhfService.selectCard(1, "", false);
        }
    }
}
