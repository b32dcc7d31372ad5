package com.torlerio.angel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.LaunchActivity;
import com.torlerio.angel.MainActivity;
import com.torlerio.angel.model.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the server stand-in, then the app on a device in Beijing's 朝阳 district with the
 * network up, from its launcher to the main screen, printing each screen with its texts.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Server stand-in at " + Device.server().url());
        Device.setPosition(39.95, 116.49);
        LaunchActivity launch = Device.launch();
        System.out.println("== Launch screen: the animation played to its end");
        Device.waitForScreen(launch, ShadowDialog.getLatestDialog());
        if (shadowOf(launch).peekNextStartedActivity() == null) {
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            show("Launch: dialog", question.getWindow().getDecorView());
            System.out.println("(tapping " + question.getButton(DialogInterface.BUTTON_POSITIVE).getText() + ")");
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        MainActivity main = Device.enterMain(launch);
        shadowOf(Looper.getMainLooper()).idle();
        show("Main screen", main.getWindow().getDecorView());
        System.out.println("-- banners in the home's pager:");
        for (BannerItem banner : AppConfig.getInstance().getBannerList()) {
            System.out.println("   " + banner.getTitle() + "  (" + banner.getUrl() + ")");
        }
        Device.server().stop();
    }

    private static void show(String screen, View root) {
        System.out.println("== " + screen);
        for (String text : Device.texts(root)) {
            System.out.println("   " + text);
        }
    }
}
