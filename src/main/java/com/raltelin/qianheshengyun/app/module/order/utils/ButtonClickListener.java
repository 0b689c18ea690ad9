package com.raltelin.qianheshengyun.app.module.order.utils;

import android.view.View;

/**
 * A tap on an OrderWGSMoneySwhichButton: open and closed swap and the listener hears the new
 * state; a disabled button stays disabled and only reports the tap.
 */
class ButtonClickListener implements View.OnClickListener {
	private final OrderWGSMoneySwhichButton button;

	ButtonClickListener(OrderWGSMoneySwhichButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the listener runs, so the listener already sees the new state.
		switch (button.state) {
			case OPEN:
				button.state = OrderWGSMoneySwhichButton.ButtonState.CLOSE;
				if (button.listener != null) {
					button.listener.onClose();
				}
				break;
			case CLOSE:
				button.state = OrderWGSMoneySwhichButton.ButtonState.OPEN;
				if (button.listener != null) {
					button.listener.onOpen();
				}
				break;
			// Any state other than OPEN or CLOSE is left as it is, and the tap is only reported
			// through onDisable.
			default:
				if (button.listener != null) {
					button.listener.onDisable();
				}
				break;
		}
	}
}
