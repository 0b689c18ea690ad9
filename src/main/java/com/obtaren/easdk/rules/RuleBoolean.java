/*
 * Evaluates a Boolean event field for the TRUE, FALSE, NOT_NULL and NULL operators; operands are
 * ignored and any other operator yields false.
 */
package com.obtaren.easdk.rules;

import com.obtaren.easdk.util.LogUtils;

import java.util.List;

public class RuleBoolean extends BaseRule<Boolean> {

    private static final String TAG = "RuleBoolean";

    @Override
    public boolean compare(String action, List<String> value, Boolean target) {
        LogUtils.i(TAG, "RuleBoolean start");
        // TRUE and FALSE unbox the target, so a null target throws here and matchRule reports
        // false.
        if (action.equals(COMPARE_RULE_TRUE)) {
            return compareTrue(target);
        } else if (action.equals(COMPARE_RULE_FALSE)) {
            return compareFalse(target);
        } else if (action.equals(COMPARE_RULE_NOT_NULL)) {
            // matchEvent only calls a rule when the field has a value, so NOT_NULL always holds
            // and NULL never does.
            return compareNotEmpty();
        } else if (action.equals(COMPARE_RULE_NULL)) {
            return compareEmpty();
        }
        return false;
    }

    private boolean compareEmpty() {
        return false;
    }

    private boolean compareFalse(boolean target) {
        return !target;
    }

    private boolean compareNotEmpty() {
        return true;
    }

    private boolean compareTrue(boolean target) {
        if (!target) {
            return false;
        }
        return true;
    }
}
