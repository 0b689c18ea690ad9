/*
 * Holds the AndFix patch section of the hot-update payload. It is a versioned list of filters,
 * each pairing device-match rules with patch downloads, and AndFixHandler applies the first filter
 * that matches the device.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * andfix补丁数据结构体
 */

public class AndFixData extends BaseHotData implements Serializable {

    private List<AndFixFilter> andFixFilterList;

    public List<AndFixFilter> getAndFixFilterList() {
        return andFixFilterList;
    }

    public void setAndFixFilterList(List<AndFixFilter> andFixFilterList) {
        this.andFixFilterList = andFixFilterList;
    }

    @Override
    public String toString() {
        return "AndFixData{" +
                "andFixFilterList=" + andFixFilterList +
                "} " + super.toString();
    }
}
