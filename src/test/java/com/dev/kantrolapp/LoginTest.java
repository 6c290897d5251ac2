/*
 * Checks login and signup against the test server. Both lead to kontroler, a refusal shows the
 * server's message and starts nothing, and an unreachable server is reported.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Helper.Links;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

	@Test
	public void signupAndLaterLoginLandOnKontroler() {
		// Signup stores the user; a later login with the same name stores it again, and the name
		// is read back from preferences.
		open(enter("ola", "hemmelig", "Registrer deg"), kontroler.class);
		open(enter("ola", "hemmelig", "Logg inn"), kontroler.class);
		assertEquals("ola", MyPrefHelper.getUsername(context));
	}

	@Test
	public void refusalsShowTheServersMessageAndStay() {
		// Takes the signup's started intent off the queue, so the null check below sees only what
		// the failed login started.
		shadowOf(enter("ola", "hemmelig", "Registrer deg")).getNextStartedActivity();
		LoginActivity login = enter("ola", "feil", "Logg inn");
		assertEquals("Feil brukernavn eller passord", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		enter("ola", "annet", "Registrer deg");
		assertEquals("Brukernavnet er tatt", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noServerIsAnUnexpectedResponse() {
		// No server answers at this address, so fetchJsonString returns the exception's text,
		// which NetworkTask reports as an unexpected response.
		Links.BASE_URL = "http://localhost:1/";
		enter("ola", "hemmelig", "Logg inn");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unexpected Response"));
	}
}
