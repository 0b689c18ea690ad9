/*
 * Evaluates a string event field against operand strings, using exact equality or substring
 * search. A null operand list rejects every operator, including NULL and NOT_NULL, because those
 * run only after that check.
 */
package com.obtaren.easdk.rules;

import com.obtaren.easdk.util.LogUtils;

import java.util.List;

public class RuleString extends BaseRule<String> {

    private static final String TAG = "RuleString";

    @Override
    public boolean compare(String action, List<String> value, String target) {
        LogUtils.i(TAG, "RuleString start");
        if (value == null) {
            return false;
        }

        if (action.equals(COMPARE_RULR_EQ)) {
            return compareEQ(value, target);
        } else if (action.equals(COMPARE_RULE_CONTAIN)) {
            return compareContain(value, target);
        } else if (action.equals(COMPARE_RULE_NOT_CONTAIN)) {
            return compareNotContain(value, target);
        } else if (action.equals(COMPARE_RULE_NOT_EQ)) {
            return compareNotEQ(value, target);
        } else if (action.equals(COMPARE_RULE_NOT_NULL)) {
            return compareNotEmpty(target);
        } else if (action.equals(COMPARE_RULE_NULL)) {
            return compareEmpty(target);
        }
        return false;
    }

    private boolean compareEQ(List<String> value, String target) {
        for (int i = 0; i < value.size(); i++) {
            // Case-sensitive; one exact match among the operands is enough, while compareNotEQ
            // needs none to match.
            if (target.equals(value.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean compareNotEQ(List<String> value, String target) {
        for (int i = 0; i < value.size(); i++) {
            if (target.equals(value.get(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean compareContain(List<String> value, String target) {
        for (int i = 0; i < value.size(); i++) {
            // Substring search: target "hello world" with operands ["xyz", "wor"] matches on the
            // second one. An empty operand string matches every target because indexOf returns 0.
            int index = target.indexOf(value.get(i));
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    private boolean compareNotContain(List<String> value, String target) {
        for (int i = 0; i < value.size(); i++) {
            int index = target.indexOf(value.get(i));
            // Any operand found inside the target fails NOT_CONTAIN, so an empty operand list
            // always passes.
            if (index != -1) {
                return false;
            }
        }
        return true;
    }

    private boolean compareNotEmpty(String target) {
        // Besides null and the empty string, only the literal texts "null" and "NULL" count as no
        // value; "Null" counts as a value.
        return target != null && !target.isEmpty() && !target.equals("null") && !target.equals("NULL");
    }

    private boolean compareEmpty(String target) {
        return target == null || target.isEmpty() || target.equals("null") || target.equals("NULL") ? true : false;
    }
}
