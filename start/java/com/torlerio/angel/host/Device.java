package com.torlerio.angel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.torlerio.angel.LaunchActivity;
import com.torlerio.angel.MainActivity;
import com.torlerio.angel.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device's part for the start and the tests: the server stand-in, a position, the launcher
 * started from the home screen, the launch animation drawn to its end, and the main looper run
 * until the app gets somewhere.
 */
public final class Device {

    private static AppServer server;

    private Device() {
    }

    /** The server stand-in, started once; the app's server setting points at it. */
    public static AppServer server() {
        if (server == null) {
            server = new AppServer(0).start();
            System.setProperty("angel.server", server.url());
        }
        return server;
    }

    public static void setPosition(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the launcher and draws its animation, as the display would, until it ends. */
    public static LaunchActivity launch() {
        server();
        Dialog before = ShadowDialog.getLatestDialog();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View gif = activity.findViewById(R.id.activity_launch_gifview);
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++) {
            gif.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    /** Runs the main looper while replies come in, until done (ten seconds at most). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 2000) {
                throw new AssertionError("the app did not get there");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another or shows a dialog other than the one given. */
    public static void waitForScreen(Activity activity, Dialog shown) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Follows the launch to the main screen it starts. */
    public static MainActivity enterMain(Activity launch) {
        idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup().get();
    }

    /** The texts a person sees under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
