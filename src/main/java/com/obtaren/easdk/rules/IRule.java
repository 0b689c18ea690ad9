/*
 * Defines one typed check: operator, operand strings and tested value give a match result.
 */
package com.obtaren.easdk.rules;

import java.util.List;

public interface IRule<T> {
    boolean compare(String rule, List<String> ruleValue, T target);
}
