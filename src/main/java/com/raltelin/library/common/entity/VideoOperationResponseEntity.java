/*
 * Response for a video like action, carrying two public String fields alongside BaseResponse.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class VideoOperationResponseEntity extends BaseResponse implements Serializable {
    public String afterNum;//后面进行加法或者减法求得是否点赞
    public String isPraise;//相当于用户在操作之后的加法或者减法状态的点赞的状态
}
