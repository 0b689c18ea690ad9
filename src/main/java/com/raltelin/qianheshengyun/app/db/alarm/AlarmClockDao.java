/*
 * Declares deletions of stored alarm clock entries: by goods id and start time, by start time
 * alone, or by a local start time cutoff.
 */
package com.raltelin.qianheshengyun.app.db.alarm;

import com.dalsaza.libs.core.dao.common.DAO;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;

public interface AlarmClockDao extends DAO<AlarmClockEntity> {


    public int deleteOnGoodsId(String goods_id,String start_time);//根据goods_id和start_time删除某个闹钟

    public int deleteOnStartTime(String start_time);

    public int deleteLessThanLocalTime(String local_time);//删除本地起始时间小于local_time的闹钟

}
