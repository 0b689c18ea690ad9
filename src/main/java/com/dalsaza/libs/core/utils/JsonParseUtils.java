package com.dalsaza.libs.core.utils;

/**
 * Gson conversions (obj2Json, json2Obj, getString, ...). They stand in
 * com.dalsaza.sdk.common.utils.JsonParseUtils, which this class joins: its static methods are inherited.
 */
public class JsonParseUtils extends com.dalsaza.sdk.common.utils.JsonParseUtils {
}
