package com.adsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network and tells the registered listeners when it comes or goes.
 */
public class ConnectivityEngine {
    private static volatile ConnectivityEngine instance;
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;

    public static ConnectivityEngine getInstance() {
        if (instance == null) {
            synchronized (ConnectivityEngine.class) {
                if (instance == null) {
                    instance = new ConnectivityEngine();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        initialized = true;
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(false);
            }
        });
    }

    public void registerListener(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean available) {
        for (NetworkChangeListener l : listeners) {
            HandlerThreads.shared().getMainHandler().post(() -> l.onNetworkChanged(available));
        }
    }
}
