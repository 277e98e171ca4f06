package com.my.baby.tracker.utilities;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The default-network callback lives as long as this ViewModel and is unregistered in onCleared.
 */
public class NetworkCheck extends AndroidViewModel {

    /**
     * Holds null until the first loss is seen. onAvailable only turns an existing false into true,
     * so null means no loss yet, not "offline".
     */
    private final MutableLiveData<Boolean> hasNetwork = new MutableLiveData<>();

    private ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkCheck(Application application) {
        super(application);

        connectivityManager = application.getSystemService(ConnectivityManager.class);

        // registerDefaultNetworkCallback needs API 24. Below it no callback exists and the value
        // never changes from null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                // Notifies the app that there is a new default network. The newly available network may or may not be the same as any previous default network.
                // This method might be called multiple times while the device switches networks, especially if connectivity is intermittent or unstable.
                @Override
                public void onAvailable(Network network) {
                    Log.d("test", "The default network is now: " + network);
                    if (hasNetwork.getValue() != null && !hasNetwork.getValue()) {
                        // postValue, not setValue, because ConnectivityManager calls back off the
                        // main thread.
                        hasNetwork.postValue(true);
                    }
                }

                // Notifies the app that the default network has lost its network connection.
                @Override
                public void onLost(Network network) {
                    Log.d("test", "The application no longer has a default network. The last default network was " + network);
                    // Posted every time, even when the value is already false, so observers may
                    // see repeated false values.
                    hasNetwork.postValue(false);
                }

                /**
                 * Called when the network corresponding to this request changes capabilities but still satisfies the requested criteria.
                 */
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    Log.d("test", "The default network changed capabilities: " + networkCapabilities);
                }

                // Called when the network corresponding to this request changes LinkProperties.
                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    Log.d("test", "The default network changed link properties: " + linkProperties);
                }
            };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The callback is null below API 24. Clearing it after unregistering keeps a second
        // onCleared from unregistering it again.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * The mutable LiveData itself is returned, so callers can also post values to it.
     */
    public MutableLiveData<Boolean> hasNetwork() {
        return hasNetwork;
    }
}
