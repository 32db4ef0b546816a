package com.galberio.movie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import ticketservice.TicketService;

/**
 * Shared by the app's tests: the ticket service stand-in, and waiting for work that posts back to
 * the main looper.
 */
public final class TestSupport {
	private static TicketService service;

	private TestSupport() {
	}

	/** Starts the stand-in once (per JVM) and points the JVM's HTTP proxy at it. */
	public static synchronized TicketService service() {
		if (service == null) {
			service = TicketService.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
		return service;
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new AssertionError("interrupted while waiting", e);
			}
		}
	}
}
