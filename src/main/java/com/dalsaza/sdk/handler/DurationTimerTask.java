package com.dalsaza.sdk.handler;

import java.util.TimerTask;

/**
 * 按间隔发送停留时长事件
 */
public class DurationTimerTask extends TimerTask {

	private final EventController controller;

	public DurationTimerTask(EventController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread. A TimerTask can be scheduled only once, so a restart needs a
		// new instance.
		controller.triggerEvent(EventController.SendMode.DURATION);
	}
}
