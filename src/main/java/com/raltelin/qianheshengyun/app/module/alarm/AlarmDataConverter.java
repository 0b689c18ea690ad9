/*
 * Turns stored alarm clock entities into AlarmJsEntity objects, carrying each one's product code
 * and start time and skipping null or empty entries; a null list throws on iteration.
 */
package com.raltelin.qianheshengyun.app.module.alarm;

import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.entity.AlarmJsEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataConverter {

	public static List<AlarmJsEntity> covertListAlarmClockEntityToListAlarmJsEntity(List<AlarmClockEntity> list) {
		List<AlarmJsEntity> listJs = new ArrayList<>();
		for (AlarmClockEntity model : list) {
			if (model != null && !model.isEmpty()) {
				listJs.add(new AlarmJsEntity(model.getProductCode(), model.getStartTime()));
			}
		}
		return listJs;
	}
}
