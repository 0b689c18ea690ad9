package com.raltelin.qianheshengyun.app.module.test;

/**
 * A shared stock of tickets that several threads book from ({@link BookingTest}); each ticket is
 * booked once.
 */
public class Booking implements Runnable {

	private int tickets = 10;

	@Override
	public void run() {
		while (true) {
			// The check and the decrement share one lock, so each ticket from 10 down to 1 is
			// booked exactly once.
			synchronized (this) {
				if (tickets <= 0) {
					return;
				}
				System.out.println(Thread.currentThread().getName() + " booked ticket " + tickets);
				tickets--;
			}
		}
	}
}
