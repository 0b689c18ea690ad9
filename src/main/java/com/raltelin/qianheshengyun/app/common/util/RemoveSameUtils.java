/*
 * Collapses a ContactPerson list in place so that each phone number appears only once.
 */
package com.raltelin.qianheshengyun.app.common.util;

import com.raltelin.qianheshengyun.app.entity.ContactPerson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 去重
 */

public class RemoveSameUtils {


    /**
     * 按phoneNum去重，合并同号码联系人的选中和已发送状态
     */
    public static void removeSame(List<ContactPerson> list) {
        List<ContactPerson> merged = new ArrayList<ContactPerson>();
        // Maps phone number to name; a later duplicate overwrites an earlier one, so the last name
        // seen wins.
        Map<String, String> map = new HashMap<String, String>();
        if (list.size() > 0) {
            for (ContactPerson p : list) {
                map.put(p.getPhoneNum(), p.getName());
            }
            // Iterates in HashMap order, so the resulting list does not keep the input order.
            Iterator<Map.Entry<String, String>> i = map.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                String phoneNum = entry.getKey().toString();
                String name = entry.getValue().toString();
                boolean selectedFlag = false;
                boolean sendFlag = false;
                // ORs the flags over every entry with this number. One entry selected plus another
                // sent gives a merged entry that is both selected and sent.
                for (ContactPerson p : list) {
                    if (!selectedFlag && p.getPhoneNum().equals(phoneNum) && p.isSelected()) {
                        selectedFlag = true;
                    }
                    if (!sendFlag && p.getPhoneNum().equals(phoneNum) && p.isHavesend()) {
                        sendFlag = true;
                    }
                    if (selectedFlag && sendFlag) {
                        break;
                    }
                }
                // Each merged entry is a new object built only from phone, name and the two flags.
                ContactPerson person = new ContactPerson();
                person.setPhoneNum(phoneNum);
                person.setName(name);
                person.setSelected(selectedFlag);
                person.setHavesend(sendFlag);
                merged.add(person);
            }
        }
        // Changes the caller's list in place; an empty input stays empty.
        list.clear();
        list.addAll(merged);
    }

}
