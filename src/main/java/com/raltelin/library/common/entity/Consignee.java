package com.raltelin.library.common.entity;

/**
 * 收货人，即 ConsigneeReponseEntity（其 toString 即以 "Consignee" 开头）
 */
public class Consignee extends ConsigneeReponseEntity {
}
