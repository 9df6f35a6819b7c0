package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solleno.ptcrazy.ui.activity.GuessMainActivity;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.tencent.mmkv.MMKV;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;

import stubserver.ApiServer;

/** Starts the app as its launcher does, against the server stand-in, and waits on what it shows. */
public abstract class LaunchedApp {
    protected ActivityController<GuessMainActivity> controller;
    protected GuessMainActivity activity;
    /** The app's requests under way: each runs as one action on RxJava's io scheduler. */
    private static final AtomicInteger requestsUnderWay = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            requestsUnderWay.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    requestsUnderWay.decrementAndGet();
                }
            };
        });
    }

    protected void launch(boolean signedIn) throws Exception {
        ApiServer.start();
        MyApp.userInitInfo = null;
        MyApp.adBanConfigList = null;
        MMKV.defaultMMKV().encode("wx_is_login", signedIn);
        // Click guards left set by an earlier test: the fast-click time and ButterKnife's debounce.
        reset(AppCommonUtil.class, "lastClickTime", 0L);
        reset(DebouncingOnClickListener.class, "enabled", true);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuessMainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(GuessMainActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> MyApp.adBanConfigList != null && ((ViewGroup) view(R.id.layout_ad)).getChildCount() > 0);
    }

    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The value of an instance field that the test can't reach otherwise. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    protected <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle(100);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until every request under way has been answered and its reply handed to the screen that asked. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            boolean answered = requestsUnderWay.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && requestsUnderWay.get() == 0) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @After
    public void close() throws InterruptedException {
        settle(); // else a late reply reaches the next test's screens and store
        // What the app set at launch, back to the process start for the screens tested alone.
        MyApp.isFinishMain = false;
        MyApp.AD_SOURCE_TYPE = 1;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
