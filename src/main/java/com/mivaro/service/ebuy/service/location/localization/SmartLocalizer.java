/*
 * Gets one device position from the platform's location service and turns it into an EBuyLocation
 * with an address. trigger reuses the stored location while it is recent, else calls locate.
 * locate picks a provider, asks for a single update and starts a timeout; whichever of the fix or
 * the timeout comes first wins. A fix goes to resolve, which looks up the address on a worker
 * thread and posts the result back to the main thread. mLocationData is the shared state: it is
 * replaced only on the main thread and is what failures deliver.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device with the platform's location providers and finds the address of the
 * position. A location younger than MAX_AGE_MILLIS is reused by trigger.
 */
public class SmartLocalizer {

    /**
     * Ten minutes, 600000 ms: a location 9 minutes old is delivered again by trigger, while one 11
     * minutes old causes a new locate.
     */
    private static final long MAX_AGE_MILLIS = 10 * 60 * 1000;
    /**
     * How long locate waits for a fix, 15000 ms, before it reports failure.
     */
    private static final long TIMEOUT_MILLIS = 15 * 1000;

    private final Context mContext;
    /**
     * Tied to the main looper, the same looper the listener is registered on, so the timeout, the
     * fix and the delivery of results run on the main thread one after another.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EBuyLocation mLocationData = new EBuyLocation();

    SmartLocalizer(Context context) {
        mContext = context;
    }

    /**
     * The last location found; locateTimeMillion is 0 while none was.
     */
    public EBuyLocation getLocationData() {
        return mLocationData;
    }

    /**
     * Delivers the last location when it is recent enough, else locates again.
     */
    public void trigger(Localizer.OnInterceptedCallback callback) {
        EBuyLocation data = mLocationData;
        // A locateTimeMillion of 0 means no position was ever found, so the first call goes to
        // locate.
        if (data.locateTimeMillion != 0 && System.currentTimeMillis() - data.locateTimeMillion < MAX_AGE_MILLIS) {
            callback.onDataDelivered(true, data);
        } else {
            locate(callback);
        }
    }

    /**
     * Asks the network (else the GPS) provider for one position. Without the location permission
     * or an enabled provider, or when no position comes in time, the callback gets false and the
     * last location.
     */
    public void locate(final Localizer.OnInterceptedCallback callback) {
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = pickProvider(manager);
        if (provider == null) {
            callback.onDataDelivered(false, mLocationData);
            return;
        }
        // A one-element array gives the anonymous listener and the timeout runnable a flag they
        // can both change. Both run on the main looper, so whichever runs first sets it and the
        // other then does nothing, and the callback is told once.
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                manager.removeUpdates(this);
                resolve(location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // The fix is delivered on the main looper. A missing permission at this point makes
            // the platform throw SecurityException, which is reported as failure with the last
            // location.
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onDataDelivered(false, mLocationData);
            return;
        }
        // The timeout is not cancelled when a fix arrives; it still runs after 15 s but finds done
        // set and does nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(listener);
                    callback.onDataDelivered(false, mLocationData);
                }
            }
        }, TIMEOUT_MILLIS);
    }

    private String pickProvider(LocationManager manager) {
        if (manager == null) {
            return null;
        }
        boolean fine = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // The network provider is tried first and needs either permission; GPS needs the fine one.
        // With only the coarse permission and the network provider off, no provider is picked and
        // locate fails at once.
        if ((fine || coarse) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * Finds the address of the position off the main thread, then delivers on it.
     */
    private void resolve(final Location location, final Localizer.OnInterceptedCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh object is filled and published only when complete, so mLocationData
                // never holds a half-filled location.
                final EBuyLocation data = new EBuyLocation();
                data.latitude = location.getLatitude();
                data.longitude = location.getLongitude();
                data.locateTimeMillion = System.currentTimeMillis();
                if (Geocoder.isPresent()) {
                    try {
                        // getFromLocation blocks on a lookup, which is why this runs on its own
                        // thread. At most one address is asked for, with names in the Locale.CHINA
                        // locale.
                        List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                                .getFromLocation(data.latitude, data.longitude, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            data.province = address.getAdminArea();
                            data.cityName = address.getLocality();
                            data.district = address.getSubLocality();
                            data.street = address.getThoroughfare();
                        }
                    } catch (IOException e) {
                        // On a failed lookup the coordinates and time are kept and the address
                        // fields stay null; the result still counts as a success.
                        data.cityName = null;
                    }
                }
                // Stored and delivered on the main thread, the same thread the timeout reads
                // mLocationData on.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLocationData = data;
                        callback.onDataDelivered(true, data);
                    }
                });
            }
        }).start();
    }
}
