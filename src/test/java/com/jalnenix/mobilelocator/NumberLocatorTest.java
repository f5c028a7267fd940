/*
 * Walks the number locator from entry to details to the map hand-off. NumberLocatorFragment keeps
 * the chosen country code and the entered series in static fields that DetailsActitity reads, so a
 * details screen can be built directly by setting them. find returns null when a click starts
 * nothing, which is how rejected input is detected alongside its dialog. MapActivity is checked to
 * forward a geo URI and finish at once.
 */
package com.jalnenix.mobilelocator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnenix.callblocker.MainActivity;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Number locator: entry screen, details, map hand-off. */
@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    /**
     * Types the number, clicks find, and runs posted work before reading the next started
     * activity.
     */
    private static Intent find(NumberLocatorFragment screen, String number) {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(number);
        screen.findViewById(R.id.find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static DetailsActitity details(String code, String series) {
        // These statics are read when the details screen is created, so they must be set before it
        // is built.
        NumberLocatorFragment.country_code_value = code;
        NumberLocatorFragment.mobile = series;
        return Robolectric.buildActivity(DetailsActitity.class).setup().get();
    }

    private static int logo(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.network_provider)).getDrawable()).getCreatedFromResId();
    }

    private static String startedMapUri(String region) {
        Intent in = new Intent().putExtra("region", region);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, in).setup().get();
        assertTrue(map.isFinishing());
        Intent view = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void numberLeadsToDetailsAndMap() {
        // Cleared first, so the assertion below proves that setup and idle set the code from the
        // spinner's initial selection.
        NumberLocatorFragment.country_code_value = null;
        NumberLocatorFragment screen = Robolectric.buildActivity(NumberLocatorFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("91", NumberLocatorFragment.country_code_value);
        Intent started = find(screen, "9810012345");
        assertEquals(DetailsActitity.class.getName(), started.getComponent().getClassName());
        // Only the first four digits are kept as the series, so "9810012345" gives "9810".
        assertEquals("9810", NumberLocatorFragment.mobile);

        DetailsActitity details = Robolectric.buildActivity(DetailsActitity.class, started).setup().get();
        assertEquals(R.drawable.airtel, logo(details));
        assertEquals("Delhi Telecom Region", ((TextView) details.findViewById(R.id.location)).getText().toString());
        details.findViewById(R.id.show_map).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Delhi Telecom Region", map.getStringExtra("region"));

        // The Delhi region maps to 28.6139,77.209. The query repeats this as a comma-encoded pair
        // with the label in parentheses, at zoom 16.
        assertEquals("geo:28.6139,77.209?q=28.6139%2C77.209(Delhi%20Telecom%20Region)&z=16",
                startedMapUri(map.getStringExtra("region")));
    }

    @Test
    public void entryLengthsAndCountryChoice() {
        NumberLocatorFragment screen = Robolectric.buildActivity(NumberLocatorFragment.class).setup().get();
        // Four digits are already enough to open the details screen.
        assertNotNull(find(screen, "9841"));
        assertEquals("9841", NumberLocatorFragment.mobile);
        for (String bad : new String[] {"12345", ""}) {
            // Comparing against the dialog from before the click proves that each bad entry shows
            // a new dialog rather than an old one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            assertNull(find(screen, bad));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(before, dialog);
            assertTrue(dialog.isShowing());
            assertEquals("Please enter a valid mobile Number", shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        ((Spinner) screen.findViewById(R.id.country_code)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("44", NumberLocatorFragment.country_code_value);
    }

    @Test
    public void detailsForUnknownSeriesAndOtherCountry() {
        DetailsActitity unknown = details("91", "9999");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a Valid mobile number", shadowOf(dialog).getMessage().toString());
        // Confirming the invalid-number dialog finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.isFinishing());

        // Other country codes resolve too: 92 with 3001 and 98 with 9351 each give their own
        // location text and logo.
        DetailsActitity pk = details("92", "3001");
        assertFalse(pk.isFinishing());
        assertEquals("Pakisthan", ((TextView) pk.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.mobilink, logo(pk));

        DetailsActitity ir = details("98", "9351");
        assertEquals("Tehran", ((TextView) ir.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.irn, logo(ir));
    }

    @Test
    public void detailsMenuOpensCallSettings() {
        DetailsActitity details = details("91", "9841");
        assertTrue(shadowOf(details).clickMenuItem(R.id.action_settings));
        assertEquals(MainActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A known region gets its own point, and any unknown name falls back to 21.0,78.0.
     */
    @Test
    public void regionMapsToItsPointAndUnknownToIndiaCentre() {
        assertTrue(startedMapUri("Punjab Telecom Region").startsWith("geo:30.79,76.78?"));
        assertTrue(startedMapUri("Nowhere").startsWith("geo:21.0,78.0?"));
    }
}
