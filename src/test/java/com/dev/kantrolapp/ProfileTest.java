/*
 * Walks through the profile screen. It shows the stored name, and a taken name is refused while
 * the screen stays open. A free name is saved and closes the screen. After a password change, the
 * old password fails and the new one logs in.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dev.Varslingstjeneste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

	/**
	 * Types, clicks "Lagre" and settles, so the answer has been handled before the test asserts.
	 */
	void save(ChangeActivity screen, String value) {
		type(screen, R.id.edt_new, value);
		click(screen, "Lagre");
		settle();
	}

	@Test
	public void changesNameAndPassword() {
		// Creates a second user, "per", so that renaming to "per" is refused.
		shadowOf(enter("per", "annet", "Registrer deg")).getNextStartedActivity();
		kontroler home = open(enter("kari", "gammelt", "Registrer deg"), kontroler.class);
		shadowOf(home).clickMenuItem(2);
		ProfileActivity profile = open(home, ProfileActivity.class);
		assertEquals("Du er logget inn som: :kari", text(profile, R.id.text_username));

		click(profile, "Endre brukernavn");
		ChangeActivity name = open(profile, ChangeActivity.class);
		save(name, "per");
		assertEquals("Brukernavnet er tatt", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		save(name, "kari2");
		assertTrue(name.isFinishing());
		// A fresh profile reads the stored name, which shows that the rename reached preferences.
		profile = Robolectric.setupActivity(ProfileActivity.class);
		assertEquals("Du er logget inn som: :kari2", text(profile, R.id.text_username));

		click(profile, "Endre passord");
		ChangePasswordActivity password = open(profile, ChangePasswordActivity.class);
		save(password, "nytt");
		assertTrue(password.isFinishing());
		// The old password is refused once it has been changed.
		enter("kari2", "gammelt", "Logg inn");
		assertEquals("Feil brukernavn eller passord", ShadowToast.getTextOfLatestToast());
		open(enter("kari2", "nytt", "Logg inn"), kontroler.class);
	}
}
