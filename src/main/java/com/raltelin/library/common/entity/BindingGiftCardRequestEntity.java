/*
 * Carries one password string for a gift card binding request, with a getter and setter.
 */
package com.raltelin.library.common.entity;

public class BindingGiftCardRequestEntity {

	private String psswd;

	public String getPsswd() {
		return psswd;
	}

	public void setPsswd(String psswd) {
		this.psswd = psswd;
	}
}
