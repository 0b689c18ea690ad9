/*
 * Adds a single public status string to BaseResponse, kept as text even though the sample holds a
 * number.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class CareVideoUserResponseEntity extends BaseResponse implements Serializable {

    /**
     * data : {"status":-8}
     */
    public String status;//0 为成功 其它需要解析打印对应的错误原因

}
