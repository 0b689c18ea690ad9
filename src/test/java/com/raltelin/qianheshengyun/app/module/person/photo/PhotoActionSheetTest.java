package com.raltelin.qianheshengyun.app.module.person.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raltelin.qianheshengyun.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking a photo for the head picture: the sheet's camera choice first explains the camera
 * permission in a popup, its button asks the system, and a grant reports the camera choice (0).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActionSheetTest {

    @Test
    public void cameraChoiceExplainsAsksAndReportsTheGrant() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> choices = new ArrayList<>();
        Dialog sheet = PhotoActionSheet.getInstance(activity).showSheet(new PhotoActionSheet.PhotosActionSheetListener() {
            @Override
            public void onPhotosActionSheetClick(int current) {
                choices.add(current);
            }
        }, null);

        // The camera choice; nothing is reported yet.
        sheet.findViewById(R.id.tv_camera).performClick();
        View decor = activity.getWindow().getDecorView();
        assertNotNull("the explanation popup shows first", decor.findViewById(R.id.tv_target));
        // The system must not be asked before the popup's button is tapped.
        assertNull("nothing asked yet", shadowOf(activity).getLastRequestedPermission());

        decor.findViewById(R.id.tv_target).performClick();
        assertNull("the popup is gone", decor.findViewById(R.id.tv_target));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the system is asked", request);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric records permission requests but delivers no answer, so the test hands the
        // grant to the activity with the request's own code, which the sheet uses to match it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The choice is reported through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, choices.size());
        // A single report, 0, the camera choice.
        assertEquals(0, (int) choices.get(0));
    }
}
