/*
 * Routes event-bus messages to the scan screen: onEvent accepts only ScanParams whose manager key
 * is "SCAN_MANAGER" and whose function key is "SCANMANAGER_SCANEVENT_OPENSCAN". It then starts
 * ScanActivity from the params' context through IntentBus, without a "loginsticsCode" extra, so
 * the screen opens in QR mode.
 */
package com.raltelin.qianheshengyun.app.module.scan;

import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.ScanParams;

public class ScanManager extends CenterManager {

	@Override
	public void onEvent(Params params) {
		if (params instanceof ScanParams) {
			ScanParams scanParams = (ScanParams) params;
			String keyManager = scanParams.getKeyManager();
			String keyFunction = scanParams.getKeyFunction();
			// Both keys must match exactly. Any other ScanParams, or any other Params type, is
			// ignored without error.
			if (keyManager.equals("SCAN_MANAGER") && keyFunction.equals("SCANMANAGER_SCANEVENT_OPENSCAN")) {
				openScan(scanParams);
			}
		}
	}

	private void openScan(ScanParams scanParams) {
		Intent intent = new Intent(scanParams.getContext(), ScanActivity.class);
		// The intent has no extras, so ScanActivity cannot read a "loginsticsCode" and falls back
		// to QR mode.
		DalsazaIntent dalsazaIntent = new DalsazaIntent(null, intent, null);
		IntentBus.getInstance().startActivity(scanParams.getContext(), dalsazaIntent);

	}
}
