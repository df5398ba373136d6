/*
 * Resets the SDK's static state by reflection and then builds a Robolectric activity taken through
 * its setup lifecycle. newGame must run before ServiceManager.setup, so that no earlier test's
 * manager or ad status leaks into the next test.
 */
package com.privotec.publishingsdk.core;

import android.app.Activity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Each test is a new game: the SDK's statics are cleared, as in a new process, and a new activity
 * is made.
 */
final class Games {
    private Games() {
    }

    static Activity newGame() throws Exception {
        ServiceManager.mServiceManager = null;
        Class<?> adsDelegate = Class.forName("com.privotec.publishingsdk.rewardedads.AdsProviderDelegate");
        set(adsDelegate, "mProvidersStatus", null);
        set(adsDelegate, "mStatus", get(adsDelegate, "StatusUnknown"));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Both helpers work only on static fields, which is why null is passed as the receiver.
     * getDeclaredField finds private fields but not inherited ones.
     */
    private static Object get(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
