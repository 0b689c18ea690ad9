/*
 * Evaluates numeric event fields by turning the target's string form into a BigDecimal, so integer
 * and floating types compare by exact decimal value. Each operator walks the operand strings and
 * parses each one as a BigDecimal. The ordering operators require the relation to hold against
 * every operand, while EQ needs any one operand to match and NOT_EQ needs none. NULL and NOT_NULL
 * test for zero, not for absence.
 */
package com.obtaren.easdk.rules;

import com.obtaren.easdk.util.LogUtils;

import java.math.BigDecimal;
import java.util.List;

public class RuleNumber extends BaseRule<Number> {
    private static final String TAG = "RuleNumber";

    @Override
    public boolean compare(String action, List<String> value, Number target) {
        LogUtils.i(TAG, "RuleNumber start");
        // A null target, or an operand string that BigDecimal cannot parse, throws; matchRule
        // turns that into false.
        BigDecimal targetBigDecimal = new BigDecimal(target.toString());
        if (action.equals(COMPARE_RULR_EQ)) {
            return compareEQ(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_GTE)) {
            return compareGTE(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_GT)) {
            return compareGT(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_LT)) {
            return compareLT(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_LTE)) {
            return compareLTE(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_NOT_EQ)) {
            return compareNotEQ(value, targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_NOT_NULL)) {
            return compareNotZero(targetBigDecimal);
        } else if (action.equals(COMPARE_RULE_NULL)) {
            return compareZero(targetBigDecimal);
        }
        return false;
    }

    private boolean compareEQ(List<String> value, BigDecimal target) {

        for (int i = 0; i < value.size(); i++) {
            // compareTo ignores scale, so 1.0 and 1 count as equal here.
            if (target.compareTo(new BigDecimal(value.get(i))) == 0) {//value等于target
                return true;
            }
        }
        return false;
    }

    private boolean compareNotEQ(List<String> value, BigDecimal target) {
        for (int i = 0; i < value.size(); i++) {
            if (target.compareTo(new BigDecimal(value.get(i))) == 0) {//value等于target
                return false;
            }
        }
        return true;
    }

    private boolean compareGTE(List<String> value, BigDecimal target) {

        for (int i = 0; i < value.size(); i++) {
            // compareTo returns -1 when the target is below this operand. Target 5 passes against
            // [3, 5] and fails against [3, 6]; an empty operand list passes.
            if (target.compareTo(new BigDecimal(value.get(i))) == -1) {//value大于target
                return false;
            }
        }
        return true;
    }

    private boolean compareLTE(List<String> value, BigDecimal target) {
        for (int i = 0; i < value.size(); i++) {
            // Mirrors compareGTE: any operand below the target fails the check.
            if (target.compareTo(new BigDecimal(value.get(i))) == 1) {//value小于target
                return false;
            }
        }
        return true;
    }

    private boolean compareGT(List<String> value, BigDecimal target) {
        for (int i = 0; i < value.size(); i++) {
            // Strict form: an operand equal to the target also fails, so target 5 against [5]
            // yields false.
            if (target.compareTo(new BigDecimal(value.get(i))) <= 0) {//value大于等于target
                return false;
            }
        }
        return true;
    }

    private boolean compareLT(List<String> value, BigDecimal target) {
        for (int i = 0; i < value.size(); i++) {
            if (target.compareTo(new BigDecimal(value.get(i))) >= 0) {//value小于等于target
                return false;
            }
        }
        return true;
    }

    private boolean compareNotZero(BigDecimal target) {
        return target != null && target.compareTo(new BigDecimal("0")) != 0;
    }

    private boolean compareZero(BigDecimal target) {
        return target == null || target.compareTo(new BigDecimal("0")) == 0;
    }
}
