/*
 * A Serializable class with no fields beyond its serialVersionUID.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class SmallZoneFriend implements Serializable {

	private static final long serialVersionUID = 324176190016147670L;
	
}
