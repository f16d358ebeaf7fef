/*
 * Provides one lazily created instance that passes a GDPR consent flag to a Unity Ads adapter
 * through reflection. The constructor records the adapter class, or logs and leaves unityClass
 * null when the class cannot be loaded. applyGdprConsent does nothing without that class;
 * otherwise it reads the static INSTANCE field and calls setUnityAdsGdprConsent(Context, boolean)
 * on it.
 */
package com.adsdk.core;

import android.content.Context;

import com.prilaren.unity.adapter.OxUnitAdsGdprUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityGdprBridge {
    /**
     * The field is volatile, so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile UnityGdprBridge instance = null;
    public Class unityClass = null;
    public UnityGdprBridge() {
        try {
            // Keeps the handler for a missing plugin class valid for the compiler
            if (false) {
                throw new ClassNotFoundException();
            }
            Class<?> utilClass = OxUnitAdsGdprUtil.INSTANCE.getClass();
            unityClass = utilClass;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Logger2.logDebug("OxTAPlugin not found");
        }
    }

    public static UnityGdprBridge getInstance() {
        if (instance == null) {
            synchronized (UnityGdprBridge.class) {
                if (instance == null) {
                    instance = new UnityGdprBridge();
                }
            }
        }
        return instance;
    }

    public void applyGdprConsent(Context context, boolean consent) {
        if (unityClass != null) {
            try {
                Field field = unityClass.getField("INSTANCE");
                Object obj = field.get(null);
                Method method2 = unityClass.getDeclaredMethod("setUnityAdsGdprConsent", Context.class, boolean.class);
                method2.invoke(obj, context, consent);
            } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger2.logError("Internal error in OxUnityClass:" + e);
            }
        }
    }
}
