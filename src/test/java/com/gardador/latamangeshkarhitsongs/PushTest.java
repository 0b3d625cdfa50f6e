package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gcm.GCMRegistrar;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Launcher;
import stubs.StubServer;

/** Push registration with the admin service, and push messages as notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Launcher launcher = new Launcher();

	private int registrationPosts() {
		int posts = 0;
		for (String request : StubServer.log) {
			posts += request.startsWith("POST /Registeration.asmx/AddRegisteration") ? 1 : 0;
		}
		return posts;
	}

	@Test
	public void registersTheNewIdOnceAndAgainWhenTheServerLacksIt() throws Exception {
		launcher.open();
		String regId = GCMRegistrar.getRegistrationId(launcher.app);
		assertTrue(regId, regId.startsWith("GCM_SENDER_ID:"));
		assertEquals(Collections.singletonMap(regId, launcher.app.getPackageName()), StubServer.registrations);
		assertTrue(GCMRegistrar.isRegisteredOnServer(launcher.app));
		launcher.tap("launch");
		assertEquals(1, registrationPosts());
		GCMRegistrar.setRegisteredOnServer(launcher.app, false);
		StubServer.registrations.clear();
		launcher.tap("launch");
		assertEquals(2, registrationPosts());
		assertEquals(Collections.singletonMap(regId, launcher.app.getPackageName()), StubServer.registrations);
		assertTrue(GCMRegistrar.isRegisteredOnServer(launcher.app));
	}

	@Test
	public void anAlertGivesAPlainNotificationThatOpensTheApp() throws Exception {
		launcher.open();
		assertTrue(launcher.tap("push alert=New songs added")
				.endsWith("notification: Hit Songs / New songs added -> .CategoryActivity\n"));
	}

	@Test
	public void imagesGiveABigPictureNotificationThatOpensTheStoreOrTheApp() throws Exception {
		launcher.open();
		String images = launcher.app.getString(R.string.AdminPanelLink).replace("http://", "") + "/Images/AppImages/";
		String screen = launcher.tap("push title=New duets&short_desc=Ten new duets&small_image=" + images
				+ "app_oldsongs.png&big_image=" + images + "duets.png&image_redirect=com.gardador.oldhindisongs");
		assertTrue(screen, screen.endsWith("notification: New duets / Ten new duets [big picture]"
				+ " -> android.intent.action.VIEW market://details?id=com.gardador.oldhindisongs\n"));
		assertTrue(StubServer.log.contains("GET /Images/AppImages/duets.png -> 200"));
		screen = launcher.tap("push title=Weekend special&big_image=" + images + "classics.png");
		assertTrue(screen, screen.endsWith("notification: Weekend special / Weekend special [big picture] -> .CategoryActivity\n"));
	}
}
