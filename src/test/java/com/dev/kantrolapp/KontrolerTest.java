/*
 * Exercises kontroler end to end against the test server. It covers the list after two reports,
 * the search field, the details of a tapped row, and how states followed in velga narrow the list.
 * withTwoControls signs up, reports one control in each of two states and opens kontroler.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.dev.Varslingstjeneste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KontrolerTest extends AppTest {

	static int rows(Activity home) {
		// Counts the adapter's rows, which follow the search filter.
		return ((ListView) home.findViewById(R.id.lv_kontroler)).getAdapter().getCount();
	}

	/** Logged in, with controls reported in Oslo and in Vestland. */
	kontroler withTwoControls() {
		LoginActivity login = enter("ola", "hemmelig", "Registrer deg");
		report("1", "1", "Ved Slottet");
		report("2", "3", "Ved stasjonen");
		return open(login, kontroler.class);
	}

	@Test
	public void listSearchAndDetails() {
		kontroler home = withTwoControls();
		// Resumes twice and settles, then checks that no dialog shown so far is still open.
		home.onResume();
		home.onResume();
		settle();
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertFalse(shown.isShowing());
		assertEquals(2, rows(home));

		// The mixed-case "vEST" keeps only the Vestland row, so the filter ignores case. Clearing
		// the field brings both rows back.
		type(home, R.id.edittext1, "vEST");
		assertEquals(1, rows(home));
		type(home, R.id.edittext1, "");
		assertEquals(2, rows(home));

		type(home, R.id.edittext1, "land");
		// With "land" typed, only the Vestland control remains, so row 0 is the one whose details
		// are opened.
		shadowOf((ListView) home.findViewById(R.id.lv_kontroler)).performItemClick(0);
		details details = open(home, details.class);
		// The stored 2026-12-01 is shown as 01-12-2026. The server's answer names kommune 3 Voss
		// and type 1 Fartskontroll.
		assertEquals("01-12-2026", text(details, R.id.tv_date));
		assertEquals("08:15", text(details, R.id.tv_time));
		assertEquals("Vestland", text(details, R.id.name));
		assertEquals("Voss", text(details, R.id.t_name));
		assertEquals("Fartskontroll", text(details, R.id.t_type));
		assertEquals("Ved stasjonen", text(details, R.id.tv_comment));
	}

	@Test
	public void followedStatesNarrowTheList() {
		kontroler home = withTwoControls();
		shadowOf(home).clickMenuItem(1);
		velga choice = open(home, velga.class);
		// The server lists three states, and the new user follows none of them.
		assertEquals(3, choice.lv.getCount());
		assertEquals(0, choice.lv.getCheckedItemCount());

		shadowOf(choice.lv).performItemClick(1);
		settle();
		// Following row 1 leaves one control in a new kontroler. A velga built afterwards, then
		// paused and stopped, still shows the check loaded from the server.
		assertEquals(1, rows(home()));
		choice = Robolectric.buildActivity(velga.class).setup().pause().stop().get();
		settle();
		assertTrue(choice.lv.isItemChecked(1));

		// Tapping row 1 again unfollows it, and the list shows both controls again.
		shadowOf(choice.lv).performItemClick(1);
		settle();
		assertEquals(2, rows(home()));

		useKey("feil");
		// With a refused key, the tap on row 0 is undone and the server's message is shown as a
		// toast.
		shadowOf(choice.lv).performItemClick(0);
		settle();
		assertFalse(choice.lv.isItemChecked(0));
		assertEquals("Ugyldig sikkerhetsnøkkel", ShadowToast.getTextOfLatestToast());
	}
}
