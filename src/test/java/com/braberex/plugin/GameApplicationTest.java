/*
 * Checks that Robolectric builds the manifest's GameApplication, that getGameInstance returns that
 * same object, that it has a configuration and store info, and that submit runs a task.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

	@Test
	public void manifestApplicationIsCreated() throws Exception {
		GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
		assertSame(app, GameApplication.getGameInstance());
		assertNotNull(app.getConfiguration());
		assertNotNull(app.getStoreInfo());
		// The submitted task releases the latch; await returns false after five seconds, so the
		// test fails instead of hanging.
		CountDownLatch ran = new CountDownLatch(1);
		app.submit(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}
}
