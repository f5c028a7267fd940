package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities.SplashActivity;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import promotion.PromotionServer;

/**
 * The README's start command: launches SplashActivity under Robolectric (the app's host here)
 * against the promotion-server stand-in and writes the screen it shows to target/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromotionServer server = new PromotionServer(new File("stubs/promotion")).start();
        // These must be set before buildActivity, because the list is requested while the activity
        // starts.
        Utils.strURL = server.url();
        Utils.strBanner = server.url() + "banners/";
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper until the list has a row; after 15 seconds it fails with an
        // AssertionError.
        Wait.until(() -> ((RecyclerView) splash.findViewById(R.id.rvAppList)).getChildCount() > 0);
        // Gives Glide a moment to bring the icons.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = splash.getWindow().getDecorView();
        // Setup has already laid out the decor view, so its size gives the bitmap size; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Splash screen written to target/splash.png");
    }
}
