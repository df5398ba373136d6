/*
 * Collects settings for optional SDK services, then builds and connects those services in one pass
 * when start is called. A caller first gets the process-wide instance through setup, then
 * registers parameters with the setupX, addSplashImage and analytics methods, and then calls
 * start. Parameters registered after start has run are not used by it. start creates a lifecycle
 * manager and a logger, then builds each configured service by reflection from class names in
 * separate libraries, passing it the shared activity, lifecycle manager and global store,
 * language, orientation and app info. The services are held in fields and returned by getters, and
 * YouTube web views are built on demand in the same reflective way.
 */
package com.privotec.publishingsdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.core.utils.PublishingSDKAppLogger;
import com.privotec.publishingsdk.services.AppShelfService;
import com.privotec.publishingsdk.services.GameLevelData;
import com.privotec.publishingsdk.services.LocationMgr;
import com.privotec.publishingsdk.services.LocationMgrDelegate;
import com.privotec.publishingsdk.services.RewardedAdsDelegate;
import com.privotec.publishingsdk.services.RewardedAdsService;
import com.privotec.publishingsdk.services.RuntimeConfig;
import com.privotec.publishingsdk.services.Splash;
import com.privotec.publishingsdk.services.YouTubeWebView;
import com.privotec.publishingsdk.services.YouTubeWebViewDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

/**
 * Keeps one shared instance in mServiceManager; the constructor is protected, so instances come
 * from setup or from a subclass.
 */
public class ServiceManager {

    /**
     * Extends RuntimeConfigParams so that, when game level data is configured, one object gives
     * domain and timeout to createRuntimeConfig and the extra localBaseDir to
     * initializeGameLevelData.
     */
    private class GameLevelDataParams extends RuntimeConfigParams {
        private String localBaseDir;
    }

    /**
     * Domain and timeout for the runtime config initialize call: domain becomes the HttpConnector
     * target and timeout is passed on as a long.
     */
    private class RuntimeConfigParams {
        protected String domain;
        protected long timeout;
    }

    /**
     * Both domains go to the app shelf constructor. locations is passed to
     * LocationMgrImpl.initLocations once both the app shelf and the location manager exist.
     */
    private class AppShelfParams {
        private String defaultDomain;
        private String serverDomain;
        private Map<String, String> locations;
    }

    /**
     * keys is the caller's own map; setupRewardedAds adds store and app version entries to it
     * before it reaches the rewarded ads constructor.
     */
    private class RewardedAdsParams {
        private RewardedAdsDelegate delegate;
        private Map<String, String> keys;
    }

    /**
     * Server and default domains for the location manager; its constructor receives them in
     * server-then-default order.
     */
    private class LocationMgrParams {
        private String defaultDomain;
        private String serverDomain;
        private LocationMgrDelegate delegate;
    }

    /**
     * splashScreens keeps images in the order they were added, each paired with its minimum
     * display time.
     */
    private class SplashParams {
        StartupDelegate delegate;
        List<Pair<String, Long>> splashScreens;
    }

    /**
     * Values fixed at construction and shared with every service that start builds; appInfo is
     * derived from the activity once, here.
     */
    protected class GlobalParams {
        private String store;
        private String language;
        private String orientation;
        private Activity activity;
        public PublishingSDKAppInfo appInfo;

        public GlobalParams(String store, String language, String orientation, Activity activity) {
            this.store = store;
            this.language = language;
            this.activity = activity;
            this.orientation = orientation;
            // start later reads this object's cache dir for the logger and passes the same object
            // to runtime config and app shelf; setupRewardedAds reads its app version.
            this.appInfo = new PublishingSDKAppInfo(activity);
        }
    }

    private static final String TAG = ServiceManager.class.getSimpleName();
    /**
     * Singleton slot filled by the first setup call; instance() asserts that it is non-null.
     */
    protected static ServiceManager mServiceManager = null;
    /**
     * Set true on the first start call, before any service is built, so start does its wiring at
     * most once, even if that run throws.
     */
    private boolean mWired = false;
    private AppLifeCycleMgr mAppLifeCycleMgr;
    private RuntimeConfig mRuntimeConfig;
    private AppShelfService mAppShelfService;
    /**
     * Starts with a null delegate so that getAnalytics returns an object even if
     * initializeAnalyticsWithDelegate is never called.
     */
    private Analytics mAnalytics = new Analytics(null);
    private LocationMgr mLocationMgr;
    private GameLevelData mGameLevelData;
    protected GlobalParams mGlobalParams;
    protected PublishingSDKAppLogger mLogger;
    private RuntimeConfigParams mRuntimeConfigParams;
    private GameLevelDataParams mGameLevelDataParams;
    private AppShelfParams mAppShelfParams;
    private LocationMgrParams mLocationMgrParams;
    private Splash mSplash;
    private SplashParams mSplashParams;
    private RewardedAdsParams mRewardedAdsParams;
    private RewardedAdsService mRewardedAdsService;
    /**
     * Created lazily by the first createYouTubeWebView call that gets as far as adding a view, not
     * by start.
     */
    private YouTubeWebView mYouTubeService;


    protected ServiceManager(String store, String language, String orientation, Activity activity) {
        this.mGlobalParams = new GlobalParams(store, language, orientation, activity);
    }

    /**
     * Returns the existing instance if there is one, and the arguments of any later call are
     * ignored. Example: setup("a", ...) followed by setup("b", ...) returns the same object both
     * times, and its store stays "a".
     */
    public static ServiceManager setup(String store, String language, String orientation, Activity activity) {
        if (mServiceManager == null) {
            mServiceManager = new ServiceManager(store, language, orientation, activity);
        }
        return mServiceManager;
    }

    /**
     * Requires setup to have run first. Otherwise the JUnit assertion throws AssertionFailedError,
     * which is an Error, not an Exception.
     */
    public static ServiceManager instance() {
        Assert.assertNotNull(mServiceManager);
        return mServiceManager;
    }

    /**
     * The first call wins and later calls keep the earlier values. Inside start these params also
     * take precedence over setupRuntimeConfig, because this object is passed to
     * createRuntimeConfig instead of mRuntimeConfigParams.
     */
    public void setupGameLevelData(String domain, String localBaseDir, long timeout) {
        if (mGameLevelDataParams == null) {
            mGameLevelDataParams = new GameLevelDataParams();
            mGameLevelDataParams.domain = domain;
            mGameLevelDataParams.localBaseDir = localBaseDir;
            mGameLevelDataParams.timeout = timeout;
        }
    }

    /**
     * The first call wins. start uses these values only when setupGameLevelData was never called.
     */
    public void setupRuntimeConfig(String domain, long timeout) {
        if (mRuntimeConfigParams == null) {
            mRuntimeConfigParams = new RuntimeConfigParams();
            mRuntimeConfigParams.domain = domain;
            mRuntimeConfigParams.timeout = timeout;
        }
    }

    /**
     * The first call wins. Without this call, start creates neither the location manager nor the
     * app shelf service.
     */
    public void setupLocationMgrService(String defaultDomain, String serverDomain, LocationMgrDelegate delegate) {
        if (mLocationMgrParams == null) {
            mLocationMgrParams = new LocationMgrParams();
            mLocationMgrParams.delegate = delegate;
            mLocationMgrParams.serverDomain = serverDomain;
            mLocationMgrParams.defaultDomain = defaultDomain;
        }
    }

    /**
     * The first call wins. It has an effect only if setupLocationMgrService was also called,
     * because start builds the app shelf inside the location manager branch.
     */
    public void setupAppShelfService(String defaultDomain, String serverDomain, Map<String, String> locations) {
        if (mAppShelfParams == null) {
            mAppShelfParams = new AppShelfParams();
            mAppShelfParams.locations = locations;
            mAppShelfParams.serverDomain = serverDomain;
            mAppShelfParams.defaultDomain = defaultDomain;
        }
    }

    /**
     * Unlike the other setup methods, a second call fails the assertion instead of being ignored.
     */
    public void setupRewardedAds(RewardedAdsDelegate delegate, Map<String, String> keys) {
        Assert.assertNull(mRewardedAdsParams);
        mRewardedAdsParams = new RewardedAdsParams();
        mRewardedAdsParams.delegate = delegate;
        mRewardedAdsParams.keys = keys;
        // The caller's map itself gains the entries "store" and "appVersion", replacing any values
        // already under those keys. A null map is passed on as null, without them.
        if (mRewardedAdsParams.keys != null) {
            mRewardedAdsParams.keys.put("store", mGlobalParams.store);
            mRewardedAdsParams.keys.put("appVersion", mGlobalParams.appInfo.getAppVer());
        }
    }

    /**
     * The first call wins and creates the empty list that addSplashImage fills.
     */
    public void setupSplash(StartupDelegate delegate) {
        if (mSplashParams == null) {
            mSplashParams = new SplashParams();
            mSplashParams.delegate = delegate;
            mSplashParams.splashScreens = new ArrayList<>();
        }
    }

    /**
     * setupSplash must be called first or the assertion fails. Images keep their call order:
     * adding "logo" with 2000 and then "title" with 1000 gives the list [(logo, 2000), (title,
     * 1000)].
     */
    public void addSplashImage(String imageName, long minDisplayTime) {
        Assert.assertNotNull(mSplashParams);
        mSplashParams.splashScreens.add(new Pair<>(imageName, minDisplayTime));
    }

    /**
     * Replaces the analytics object; references returned earlier by getAnalytics still point at
     * the old one.
     */
    public void initializeAnalyticsWithDelegate(AnalyticsDelegate delegate) {
        mAnalytics = new Analytics(delegate);
    }

    /**
     * Forwards the language only to services that already exist, so before start it does nothing.
     * It never updates mGlobalParams.language, so services built later still get the language
     * given to setup. Rewarded ads, splash and the location manager are not told.
     */
    public void setLanguage(String language) {
        if (mAppShelfService != null) {
            mAppShelfService.setLanguage(language);
        }
        if (mGameLevelData != null) {
            mGameLevelData.setLanguage(language);
        }
    }

    /**
     * Returns false if any reflective creation step threw; services built before the failing step
     * stay assigned. Later calls do nothing and return true.
     */
    public boolean start() {
        boolean result = true;
        if (!mWired) {
            mWired = true;
            // Created first because the splash, runtime config, location manager, app shelf and
            // rewarded ads constructors all receive it.
            mAppLifeCycleMgr = new AppLifeCycleMgr();
            mLogger = new PublishingSDKAppLogger(mGlobalParams.appInfo.getCacheDir());
            // The logger is registered with the lifecycle manager before any service, so it is
            // registered ahead of them.
            mAppLifeCycleMgr.register(mLogger);

            try {
                // Splash is created first but shown only at the end of this block, after the other
                // services exist.
                if (mSplashParams != null) {
                    Log.d(TAG, "create and initialize Splash object");
                    createSplash();
                }
                // The game level data branch takes precedence: its params object also carries
                // domain and timeout, so runtime config is built from it and mRuntimeConfigParams
                // is ignored. In both branches runtime config is built before game level data.
                if (mGameLevelDataParams != null) {
                    Log.d(TAG, "create and initialize GameLevelData and RuntimeConfig objects");
                    createRuntimeConfig(mGameLevelDataParams);
                    initializeGameLevelData();
                } else if (mRuntimeConfigParams != null) {
                    Log.d(TAG, "create and initialize RuntimeConfig object");
                    createRuntimeConfig(mRuntimeConfigParams);
                }
                if (mLocationMgrParams != null) {
                    Log.d(TAG, "create and initialize LocationMgr object");
                    // The location manager must exist before the app shelf, because its instance
                    // is passed to the app shelf constructor as the location delegate and the
                    // wiring step then calls methods on it.
                    createLocationMgr();
                    if (mAppShelfParams != null) {
                        Log.d(TAG, "create and initialize AppShelfService object");
                        createAppShelfService();
                        wireAppshelfServiceWithLocationMgr();
                    }
                }
                if (mRewardedAdsParams != null) {
                    Log.d(TAG, "create and initialize Rewarded Ads object");
                    createRewardedAdsService();
                }
                if (mSplashParams != null) {
                    Log.d(TAG, "create and initialize Splash object");
                    showSplash();
                }
            } catch (Exception e) {
                // Only Exception is caught here, and each create method has already logged the
                // cause before rethrowing, so the false result is the only report of failure here;
                // Errors are not caught.
                result = false;
            }
        }
        return result;
    }

    /**
     * Each getter returns null until start has built that service, and the value stays null if its
     * setup method was never called or creation failed. getAnalytics is the exception, since
     * mAnalytics is set at construction.
     */
    public RuntimeConfig getRuntimeConfig() {
        return mRuntimeConfig;
    }

    public AppShelfService getAppShelfService() {
        return mAppShelfService;
    }

    public AppLifeCycleMgr getAppLifeCycleMgr() {
        return mAppLifeCycleMgr;
    }

    public LocationMgr getLocationMgr() {
        return mLocationMgr;
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    public GameLevelData getGameLevelData() {
        return mGameLevelData;
    }

    public PublishingSDKAppLogger getLogger() {
        return mLogger;
    }

    public Splash getSplash() {
        return mSplash;
    }

    public RewardedAdsService getRewardedAdsService() {
        return mRewardedAdsService;
    }

    public YouTubeWebView getYouTubeService() {
        return mYouTubeService;
    }

    /**
     * Returns true only if both the view is built and it is added to the service. Unlike the
     * helpers that start uses, failures here are logged and reported by return value, never
     * thrown.
     */
    public boolean createYouTubeWebView(int width, int height, int posX, int posY, YouTubeWebViewDelegate delegate) {
        YouTubeWebView youTubeWebView = createYouTubeWebViewImpl(width, height, posX, posY, delegate);
        return youTubeWebView != null && addYouTubeViewToService(youTubeWebView);
    }

    /**
     * The implementation is loaded by name from a separate library; if the class is missing, the
     * method logs and returns null.
     */
    private YouTubeWebView createYouTubeWebViewImpl(int width, int height, int posX, int posY, YouTubeWebViewDelegate delegate) {
        Class<?> cls;
        Constructor<?> ctor;
        Object obj;

        try {
            cls = Class.forName("com.privotec.publishingsdk.youtube.YouTubeWebViewImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file psdkyoutube.jar included in the project?");
            return null;
        }
        try {
            // getDeclaredConstructor needs the exact parameter types. Integer.TYPE is primitive
            // int, and newInstance unboxes the boxed Integer arguments to match it. setAccessible
            // allows a non-public constructor to be called.
            ctor = cls.getDeclaredConstructor(new Class[] {Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, YouTubeWebViewDelegate.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            return null;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            return null;
        }
        try {
            // The activity from setup is the first constructor argument, followed by size,
            // position and delegate in the declared order.
            obj = ctor.newInstance(new Object[]{mGlobalParams.activity, width, height, posX, posY, delegate});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            return null;
        }
        catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the constructor itself threw; only its
            // message is logged here.
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            return null;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            return null;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            return null;
        }
        return (YouTubeWebView)obj;
    }

    /**
     * Creates the service on first use. If that creation fails, mYouTubeService stays null and the
     * next call tries again. The view is then passed to addView through reflection.
     */
    private boolean addYouTubeViewToService(YouTubeWebView youTubeWebView) {
        Class<?> cls;
        Method method;
        if (mYouTubeService == null) {
            mYouTubeService = createYouTubeService();
            if (mYouTubeService == null) {
                return false;
            }
        }
        try {
            cls = Class.forName("com.privotec.publishingsdk.youtube.YouTubeWebViewService");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file psdkyoutube.jar included in the project?");
            return false;
        }
        try {
            // addView taking a YouTubeWebView is looked up again on every call, not cached.
            method = cls.getDeclaredMethod("addView", new Class[] {YouTubeWebView.class});
            method.setAccessible(true);
        } catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            return false;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            return false;
        }
        try {
            method.invoke(mYouTubeService, youTubeWebView);
            return true;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
        }
        // Reached only when invoke threw one of the caught exceptions.
        return false;
    }

    /**
     * Builds YouTubeWebViewService through its no-argument constructor; the result is returned
     * typed as YouTubeWebView and stored in mYouTubeService.
     */
    private YouTubeWebView createYouTubeService() {
        Class<?> cls;
        Constructor<?> ctor;
        Object obj;

        try {
            cls = Class.forName("com.privotec.publishingsdk.youtube.YouTubeWebViewService");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file psdkyoutube.jar included in the project?");
            return null;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            return null;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            return null;
        }
        try {
            obj = ctor.newInstance(new Object[]{});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            return null;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            return null;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            return null;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            return null;
        }
        return (YouTubeWebView)obj;
    }

    /**
     * Unlike the YouTube helpers, every failure is logged and rethrown so that start can return
     * false. The constructor receives activity, lifecycle manager, startup delegate and
     * orientation, in that order.
     */
    private void createSplash() throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Method method;
        Object obj;
        try {
            cls = Class.forName("com.privotec.publishingsdk.splash.SplashImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file splash.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {Activity.class, AppLifeCycleMgr.class, StartupDelegate.class, String.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            obj = ctor.newInstance(new Object[]{mGlobalParams.activity, mAppLifeCycleMgr, mSplashParams.delegate, mGlobalParams.orientation});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        try {
            // setSplashScreens receives the list filled by addSplashImage; if no image was added,
            // an empty list is passed.
            method = cls.getDeclaredMethod("setSplashScreens", List.class);
            method.setAccessible(true);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            method.invoke(obj, mSplashParams.splashScreens);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        // Assigned only after both construction and setSplashScreens succeed, so a failure leaves
        // mSplash null.
        mSplash = (Splash)obj;
    }

    /**
     * Depends on createSplash having set mSplash; the class is looked up by name again only to
     * find show.
     */
    private void showSplash() throws Exception {
        Class<?> cls;
        Method method;
        try {
            cls = Class.forName("com.privotec.publishingsdk.splash.SplashImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file splash.jar included in the project?");
            throw e;
        }
        try {
            method = cls.getDeclaredMethod("show");
            method.setAccessible(true);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            // Called last in start, after all other configured services have been created.
            method.invoke(mSplash);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
    }

    /**
     * The constructor has five String parameters in a row, so their order is matched only by
     * position: store, default domain, server domain, language, orientation.
     */
    private void createAppShelfService() throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Object obj;
        try {
            cls = Class.forName("com.privotec.publishingsdk.monetization.appshelf.AppShelfServiceImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file monetization.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {AppLifeCycleMgr.class, String.class, String.class, String.class, String.class, String.class, PublishingSDKAppInfo.class, LocationInternalDelegate.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            // mLocationMgr goes in the LocationInternalDelegate slot, so it must already be
            // created and must implement that interface; otherwise newInstance throws
            // IllegalArgumentException.
            obj = ctor.newInstance(new Object[]{mAppLifeCycleMgr, mGlobalParams.store, mAppShelfParams.defaultDomain,
                    mAppShelfParams.serverDomain, mGlobalParams.language, mGlobalParams.orientation, mGlobalParams.appInfo, mLocationMgr});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        mAppShelfService = (AppShelfService)obj;
    }

    /**
     * Builds LocationMgrImpl with the lifecycle manager and the delegate given to
     * setupLocationMgrService.
     */
    private void createLocationMgr() throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Object obj;
        try {
            cls = Class.forName("com.privotec.publishingsdk.monetization.locationmgr.LocationMgrImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file monetization.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {AppLifeCycleMgr.class, LocationMgrDelegate.class, String.class, String.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            // The server domain comes before the default domain here, the reverse of
            // setupLocationMgrService's parameter order. Both are Strings, so a swap would not
            // raise any error.
            obj = ctor.newInstance(new Object[]{mAppLifeCycleMgr, mLocationMgrParams.delegate, mLocationMgrParams.serverDomain, mLocationMgrParams.defaultDomain});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        mLocationMgr = (LocationMgr)obj;
    }

    /**
     * Runs only after both the location manager and the app shelf exist. It first gives the app
     * shelf to the location manager, then passes the locations map from setupAppShelfService. Both
     * methods are looked up on LocationMgrImpl by name.
     */
    private void wireAppshelfServiceWithLocationMgr() throws Exception {
        Class<?> cls;
        Method method;
        try {
            cls = Class.forName("com.privotec.publishingsdk.monetization.locationmgr.LocationMgrImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file monetization.jar included in the project?");
            throw e;
        }
        try {
            method = cls.getDeclaredMethod("setAppshelfService", AppShelfService.class);
            method.setAccessible(true);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            method.invoke(mLocationMgr, mAppShelfService);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        // The method variable is reused for this second lookup; setAppshelfService has already
        // been invoked by this point.
        try {
            method = cls.getDeclaredMethod("initLocations", Map.class);
            method.setAccessible(true);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            // locations is passed exactly as the caller gave it to setupAppShelfService, which may
            // be null.
            method.invoke(mLocationMgr, mAppShelfParams.locations);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
    }

    /**
     * The constructor receives the delegate and the keys map, which already holds the added store
     * and app version entries, then the activity and the lifecycle manager.
     */
    private void createRewardedAdsService() throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Object obj;

        try {
            cls = Class.forName("com.privotec.publishingsdk.rewardedads.RewardedAdsServiceImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file monetization.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {RewardedAdsDelegate.class, Map.class, Activity.class, AppLifeCycleMgr.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            obj = ctor.newInstance(new Object[]{mRewardedAdsParams.delegate, mRewardedAdsParams.keys, mGlobalParams.activity, mAppLifeCycleMgr});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        mRewardedAdsService = (RewardedAdsService)obj;
    }

    /**
     * Accepts either a RuntimeConfigParams or a GameLevelDataParams and reads only domain and
     * timeout. Construction with the lifecycle manager is followed by a separate initialize call.
     */
    private void createRuntimeConfig(RuntimeConfigParams params) throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Method method;
        Object obj;
        try {
            cls = Class.forName("com.privotec.publishingsdk.runtimeconfig.RuntimeConfigImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file runtimeconfig.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(AppLifeCycleMgr.class);
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            obj = ctor.newInstance(new Object[]{mAppLifeCycleMgr});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        try {
            // long.class is the primitive type, so invoke unboxes the boxed timeout to match it.
            method = cls.getDeclaredMethod("initialize", Connector.class, String.class, PublishingSDKAppInfo.class, long.class);
            method.setAccessible(true);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            // Each call builds a new HttpConnector from the params domain, which initialize must
            // accept as a Connector.
            method.invoke(obj, new HttpConnector(params.domain), mGlobalParams.store, mGlobalParams.appInfo, params.timeout);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        // Assigned only after initialize returns without throwing.
        mRuntimeConfig = (RuntimeConfig)obj;
    }

    /**
     * Builds GameLevelDataImpl with the activity as its Context, then calls init with the language
     * and the local base directory. It reads mGameLevelDataParams, which start checks for null
     * before calling it.
     */
    private void initializeGameLevelData() throws Exception {
        Class<?> cls;
        Constructor<?> ctor;
        Method method;
        Object obj;
        try {
            cls = Class.forName("com.privotec.publishingsdk.gld.GameLevelDataImpl");
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage() + ". is the file gameleveldata.jar included in the project?");
            throw e;
        }
        try {
            ctor = cls.getDeclaredConstructor(new Class[] {Context.class});
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        catch (java.lang.SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }
        try {
            obj = ctor.newInstance(new Object[]{mGlobalParams.activity});
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        catch (InstantiationException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }
        try {
            // Unlike the other lookups, getMethod finds only public methods, including inherited
            // ones, so init must be public and no setAccessible call is made.
            method = cls.getMethod("init", String.class, String.class);
        } catch (SecurityException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        }
        try {
            // This is the language given to setup; later changes reach the object through
            // setLanguage.
            method.invoke(obj, mGlobalParams.language, mGameLevelDataParams.localBaseDir);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalAccessException: " + e.getMessage());
            throw e;
        }
        catch (InvocationTargetException e) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
            throw e;
        }
        // Assigned only after init succeeds, so getGameLevelData stays null if any step failed.
        mGameLevelData = (GameLevelData)obj;
    }

}
