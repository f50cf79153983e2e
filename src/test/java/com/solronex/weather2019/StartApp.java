package com.solronex.weather2019;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import weatherapi.WeatherApiServer;

// The start command (README): runs the app from its launcher intent under Robolectric, with the weather service
// stand-in and a GPS fix (-Dlat, -Dlon), prints the texts of the screen it reaches and saves it as target/screen.png.
// On a first run that screen is the unit settings; the user's first step there, "Next", leads home.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stopped in finally, so the port is freed even when the run fails.
        WeatherApiServer api = WeatherApiServer.start(WeatherApiServer.DEFAULT_PORT);
        try {
            // Without -Dlat and -Dlon, the Hanoi coordinates are used.
            AppHost.giveLocation(Double.parseDouble(System.getProperty("lat", "21.0285")), Double.parseDouble(System.getProperty("lon", "105.8542")));
            AppHost host = new AppHost(true);
            Activity screen = host.launch();
            System.out.println("Screen: " + AppHost.texts(screen));
            View next = screen.findViewById(R.id.tv_next);
            // Next shows only on the first-run unit settings.
            if (next != null && next.isShown()) {
                next.performClick();
                host.settle();
                screen = host.current();
                System.out.println("After Next: " + AppHost.texts(screen));
            }
            View root = screen.getWindow().getDecorView();
            // Sized to the decor view as laid out. Native graphics mode draws real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            api.stop();
        }
    }
}
