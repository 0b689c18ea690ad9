package com.raltelin.library.common.entity;

import java.io.Serializable;

public class CouponInfoEntity implements Serializable {
}
