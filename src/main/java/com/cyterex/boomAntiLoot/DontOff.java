/*
 * A helper thread that only sleeps in one-second steps and ends once the shared static flag
 * mustRun is cleared or it is interrupted; its life marks anti-loot as running.
 */
package com.cyterex.boomAntiLoot;

import android.content.Context;

/**
 * Runs while anti-loot is on: it lives for as long as mustRun is set.
 */
public class DontOff extends Thread {

	/**
	 * Volatile so that a change made from the main thread is seen by the loop at its next
	 * one-second check.
	 */
	private static volatile boolean mustRun;

	protected Context app;

	public DontOff(Context context) {
		app = context;
	}

	public static void setMustRun(boolean value) {
		mustRun = value;
	}

	public static boolean getMustRun() {
		return mustRun;
	}

	public void run() {
		// Worker sets mustRun only after start(), so the first look comes after a wait.
		do {
			try {
				sleep(1000);
			} catch (InterruptedException exc) {
				return;
			}
		} while (mustRun);
	}
}
