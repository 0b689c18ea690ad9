package com.raltelin.qianheshengyun.app.module.test;

/**
 * Runs four threads against one shared Booking instance.
 */
public class BookingTest {

	public static void main(String[] args) {
		Booking booking = new Booking();
		Thread aa = new Thread(booking);
		Thread bb = new Thread(booking);
		Thread cc = new Thread(booking);
		Thread dd = new Thread(booking);

		aa.start();
		bb.start();
		cc.start();
		dd.start();
	}
}
