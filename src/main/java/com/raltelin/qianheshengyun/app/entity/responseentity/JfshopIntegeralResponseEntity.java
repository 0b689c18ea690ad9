/*
 * Adds no fields of its own; it is a base response that is also marked serializable.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class JfshopIntegeralResponseEntity extends BaseResponse implements Serializable{

}
