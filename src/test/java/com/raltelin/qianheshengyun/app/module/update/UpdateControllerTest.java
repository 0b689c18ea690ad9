package com.raltelin.qianheshengyun.app.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.utils.AppUtils;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The update check at start (newscenter_api_VersionAppMsg) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

	@After
	public void release() {
		UpdateController.release();
	}

	@Test
	public void sameVersionAsksForNoUpdateAndIsStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<>();
		final UpdateInfo[] answer = new UpdateInfo[1];
		UpdateController controller = UpdateController.getInstance();
		controller.setOnUpdateInfoListener(new UpdateController.UpdateInfomation() {
			@Override
			public void getUpdateInfo(UpdateInfo updateInfo) {
				answer[0] = updateInfo;
			}

			@Override
			public void onNetError() {
				calls.add("netError");
			}
		});
		controller.getUpdateFromNet(activity, true, true, false, new UpdateStatusOper() {
			public void onNoRecentlyRelease() {
				calls.add("noRecentlyRelease");
			}

			public void onUpdateNote() {
				calls.add("updateNote");
			}

			public void onUpdateMust() {
				calls.add("updateMust");
			}

			public void onUpdateNoNote() {
				calls.add("updateNoNote");
			}

			public void onOthers() {
				calls.add("others");
			}
		}, null);
		MainLooper.runUntil(() -> answer[0] != null || calls.contains("netError"));

		assertNotNull("the server answered", answer[0]);
		assertEquals("V" + AppUtils.getAppVersion(activity), answer[0].getAppVersion());
		assertEquals("no update dialog for the same version", "[others]", calls.toString());
		assertEquals(answer[0].getAppVersion(), controller.getUpdateFromSharePre(activity).getAppVersion());
	}
}
