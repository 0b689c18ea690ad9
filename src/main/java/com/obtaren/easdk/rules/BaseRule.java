/*
 * Provides the operator names that every typed rule matches against, plus a fallback compare that
 * rejects everything. Subclasses override compare and choose behaviour by testing the operator
 * string against these constants with case-sensitive equals.
 */
package com.obtaren.easdk.rules;

import java.util.List;

public abstract class BaseRule<T> implements IRule<T> {

    /**
     * Operators arrive from rule definitions as plain strings, so a rule's function text must
     * match these values exactly, including case.
     */
    protected final static String COMPARE_RULR_EQ = "EQ";
    protected final static String COMPARE_RULE_NOT_EQ = "NOT_EQ";
    protected final static String COMPARE_RULE_CONTAIN = "CONTAIN";
    protected final static String COMPARE_RULE_NOT_CONTAIN = "NOT_CONTAIN";
    protected final static String COMPARE_RULE_LT = "LT";
    protected final static String COMPARE_RULE_LTE = "LTE";
    protected final static String COMPARE_RULE_GT = "GT";
    protected final static String COMPARE_RULE_GTE = "GTE";
    protected final static String COMPARE_RULE_TRUE = "TRUE";
    protected final static String COMPARE_RULE_FALSE = "FALSE";
    protected final static String COMPARE_RULE_NOT_NULL = "NOT_NULL";
    protected final static String COMPARE_RULE_NULL = "NULL";

    protected static final String COMPARE_RULE_ABSOLUTE_TIME = "ABSOLUTE_TIME";
    protected static final String COMPARE_RULE_RELATIVE_TIME_OF_CUURENT = "RELATIVE_TIME_OF_CUURENT";
    protected static final String COMPARED_RULE_RELATIVE_TIME_RANGE_CUURENT = "RELATIVE_TIME_RANGE_CUURENT";

    @Override
    public boolean compare(String rule, List<String> ruleValue, T target) {
        return false;
    }

}
