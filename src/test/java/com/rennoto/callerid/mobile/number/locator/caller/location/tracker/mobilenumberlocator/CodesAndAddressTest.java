/*
 * Checks three tiles. The STD list mirrors the std_codes string array, and the ISD list shows the
 * country list once. The address screen either hands its text to a map app through a geo query or
 * refuses empty input with a toast. Rows are read by building each adapter view directly.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.mobilecalllocator.slidingmenu.ISDCodesFragment;
import com.jalnenix.mobilecalllocator.slidingmenu.STDCodesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The STD codes, ISD codes and address location tiles. */
@RunWith(RobolectricTestRunner.class)
public class CodesAndAddressTest {

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void stdCodesListTheResourceEntries() {
        STDCodesFragment screen = Robolectric.buildActivity(STDCodesFragment.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.std_list);
        String[] codes = screen.getResources().getStringArray(R.array.std_codes);
        assertEquals(codes.length, list.getAdapter().getCount());
        // Position 10 of the array is the Delhi entry.
        assertEquals("Delhi - 011", rowText(list, 10, android.R.id.text1));
    }

    @Test
    public void isdCodesListTheAssetCountriesOnce() {
        ISDCodesFragment screen = Robolectric.buildActivity(ISDCodesFragment.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.isd_list);
        ListAdapter adapter = list.getAdapter();
        int count = adapter.getCount();
        // Nineteen countries, with India first.
        assertEquals(19, count);
        assertEquals("India", rowText(list, 0, R.id.isd_country));
        assertEquals("IN", rowText(list, 0, R.id.isd_iso));
        assertEquals("+91", rowText(list, 0, R.id.isd_code));

        // A second screen in the same process must show the same count, so the country rows are
        // not added again.
        ISDCodesFragment again = Robolectric.buildActivity(ISDCodesFragment.class).setup().get();
        assertEquals(count, ((ListView) again.findViewById(R.id.isd_list)).getAdapter().getCount());
    }

    @Test
    public void addressIsHandedToAMapAppAndEmptyIsRefused() {
        AddresscodeLocation screen = Robolectric.buildActivity(AddresscodeLocation.class).setup().get();
        EditText input = (EditText) screen.findViewById(R.id.address_input);

        // With the field empty, no activity starts and a toast asks for input.
        screen.findViewById(R.id.find_address).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please enter an address or PIN code", ShadowToast.getTextOfLatestToast());

        input.setText("560001");
        screen.findViewById(R.id.find_address).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The text goes unchanged into the q parameter of a geo URI at 0,0.
        assertEquals("geo:0,0?q=560001", started.getDataString());
    }
}
