/*
 * Starts four threads on the same Runnable, so any state inside Booking is shared by all of them.
 * main returns without waiting for the threads.
 */
package com.raltelin.qianheshengyun.app.module.test;

/**
 * Runs four threads against one shared Booking instance.
 */
public class BookingTest {

	public static void main(String[] args) {
		Booking booking = new Booking();
		Thread first = new Thread(booking);
		Thread second = new Thread(booking);
		Thread third = new Thread(booking);
		Thread fourth = new Thread(booking);

		first.start();
		second.start();
		third.start();
		fourth.start();
	}
}
