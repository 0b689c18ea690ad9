/*
 * A Serializable bean holding a name and a style as public Strings.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class TagListInfoBean implements Serializable {
    public String name;
    public String style;

}
