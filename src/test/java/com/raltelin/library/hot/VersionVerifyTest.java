package com.raltelin.library.hot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelin.library.hot.entity.AllMatchAppInfos;
import com.raltelin.library.hot.entity.AppNativeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot-update rules' dversioncode range "low-high": the app matches inside it, not outside it
 * nor when the range is malformed.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionVerifyTest {

    private static boolean matches(String dversioncode) {
        AllMatchAppInfos rule = new AllMatchAppInfos();
        rule.setDversioncode(dversioncode);
        return VersionVerify.versionVerify(rule, new AppNativeInfo("1.0.0", "web", "phone", "u1", 3));
    }

    @Test
    public void aMalformedRangeDoesNotMatch() {
        assertTrue(matches("1-5"));
        assertFalse(matches("4-5"));
        assertFalse(matches("3"));
        assertFalse(matches("1-x"));
    }
}
