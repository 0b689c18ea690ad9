package com.qiyukf.unicorn.api.helper;

/** Stand-in for the Qiyu customer-service SDK's image picker helper (com.qiyukf.unicorn), not served; the app only holds one. */
public class UnicornPickImageHelper {
}
