package com.raltelin.library.common.entity;

import java.io.Serializable;

public class SkuGoodsInfoEntity implements Serializable {
}
