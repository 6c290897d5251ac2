/*
 * Drives the report form opened from kontroler's first menu item. Its three spinners load from the
 * server, and choosing a state reloads that state's kommuner. An empty comment is refused before
 * any request, and a sent report shows up in kontroler's list. A refused key then leaves the
 * comment in place for another try.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import adapter.Kontrolerlistadapter;

import android.os.Looper;
import android.text.format.DateFormat;

import com.dev.Varslingstjeneste.R;

import info.kontrolerInfo;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PencilTest extends AppTest {

	@Test
	public void reportsAControl() {
		kontroler home = open(enter("ola", "hemmelig", "Registrer deg"), kontroler.class);
		shadowOf(home).clickMenuItem(0);
		pencil form = open(home, pencil.class);
		// The form lists three states and three types; ed_kom has only one entry before a state is
		// picked.
		assertEquals(3, form.ed_fylke.getCount());
		assertEquals(3, form.ed_tcntrol.getCount());
		assertEquals(1, form.ed_kom.getCount());
		// Picks the state at index 2, then stops the form before settling. The kommuner answer
		// must still reach ed_kom.
		form.ed_fylke.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
				.callActivityOnStop(form);
		settle();
		assertEquals("Narvik", form.ed_kom.getItemAtPosition(1));

		click(form, "Send");
		// An empty comment is refused with a toast and queues no background task, so runAll has
		// nothing to run.
		assertEquals("Enter Komment..", ShadowToast.getTextOfLatestToast());
		assertEquals(0, executor.runAll());

		form.ed_kom.setSelection(1);
		form.ed_tcntrol.setSelection(2);
		type(form, R.id.edt_komment, "Ved brua");
		click(form, "Send");
		settle();
		assertEquals("Registrert. Takk for ditt bidrag", ShadowToast.getTextOfLatestToast());
		// A registered report clears the comment field.
		assertEquals("", text(form, R.id.edt_komment));
		home();
		kontrolerInfo k = Kontrolerlistadapter.kontrolerlist.get(0);
		// The stored date is today's, so the form sends the current date, not a fixed one.
		assertEquals(DateFormat.format("yyyy-MM-dd", new Date()), k.getDate());
		// home() builds a new kontroler, whose adapter list becomes the static kontrolerlist read
		// above.
		assertEquals("Nordland Narvik Promillekontroll Ved brua", k.getState_name() + " "
				+ k.getTown_name() + " " + k.getType() + " " + k.getComment());

		useKey("feil");
		type(form, R.id.edt_komment, "Igjen");
		click(form, "Send");
		settle();
		// With the refused key, the form shows its error toast and keeps the typed comment.
		assertEquals("Error Registration..", ShadowToast.getTextOfLatestToast());
		assertEquals("Igjen", text(form, R.id.edt_komment));
	}
}
