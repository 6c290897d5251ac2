/*
 * Checks that signing up registers the phone for push only once. Registration on the server sticks
 * only after home is reached with the right security key. Later wrong keys neither undo it nor
 * change the id, and unregistering clears both.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	@Test
	public void registersThePhoneOnce() {
		kontroler home = open(enter("ola", "hemmelig", "Registrer deg"), kontroler.class);
		String regId = GCMRegistrar.getRegistrationId(context);
		assertNotEquals("", regId);
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));

		String key = MyPrefHelper.getSecurityKey(context);
		// With a wrong key, the registration id exists but the server step must not complete.
		useKey("feil");
		home();
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
		useKey(key);
		home();
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
		// Once registered, a bad key changes nothing, and the unchanged id shows no new
		// registration happened.
		useKey("feil");
		home();
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
		assertEquals(regId, GCMRegistrar.getRegistrationId(context));

		home.unregisteronServer();
		settle();
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}
}
