/*
 * Compares a list-valued event field against a list of rule strings. The emptiness operators run
 * first and need no operands. The other operators require a non-null operand list and treat a
 * missing target as an empty list.
 */
package com.obtaren.easdk.rules;

import java.util.Collections;
import java.util.List;

public class RuleArray extends BaseRule<List<String>> {


    @Override
    public boolean compare(String action, List<String> value, List<String> target) {
        //没有值的运算符再处理
        if (action.equals(COMPARE_RULE_NOT_NULL)) {  //有值
            return compareNotEmpty(target);
        } else if (action.equals(COMPARE_RULE_NULL)) {  //无值
            return compareEmpty(target);
        }
        // Operand-based operators cannot be decided without operands, so a null operand list never
        // matches.
        if (value == null) {
            return false;
        }
        if (target == null) {
            target = Collections.emptyList();
        }
        if (action.equals(COMPARE_RULE_NOT_EQ)) {
            return compareNotEQ(value, target);
        } else if (action.equals(COMPARE_RULE_CONTAIN)) {
            return compareContain(value, target);
        } else if (action.equals(COMPARE_RULE_NOT_CONTAIN)) {
            return compareNotContain(value, target);
        }
        return false;
    }

    private boolean compareNotEQ(List<String> value, List<String> target) {
        // Both lists are sorted in place, so order is ignored: [b, a] against [a, b] counts as
        // equal and yields false. Both lists are left sorted afterwards.
        Collections.sort(value);
        Collections.sort(target);
        return !value.equals(target);
    }

    /**
     * Matches when at least one operand appears in the target; an empty operand list never
     * matches.
     */
    private boolean compareContain(List<String> value, List<String> target) {
        //只要有一个元素在数组中就认为匹配,*未确认
        for (String e : value) {
            if (target.contains(e)) {
                return true;
            }
        }
        return false;
    }

    private boolean compareNotContain(List<String> value, List<String> target) {
        //都不包含才是正确的
        for (String e : value) {
            if (target.contains(e)) {
                return false;
            }
        }
        return true;
    }

    private boolean compareNotEmpty(Object target) {
        if (target == null) { // 首先要有值
            return false;
        }
        int len = ((List) target).size();
        return len != 0;
    }

    private boolean compareEmpty(Object target) {
        if (target == null) { // 值为空或者为null都算没值
            return true;
        }
        int len = ((List) target).size();
        return len == 0;
    }
}
