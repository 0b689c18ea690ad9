/*
 * A title and content pair held in public fields, with no accessors.
 */
package com.raltelin.qianheshengyun.app.entity;

public class QuestionList {
    public String title;
    public String content;
}
