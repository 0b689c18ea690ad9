/*
 * Implements the alarm deletions as SQL deletes on the alarm table through the database inherited
 * from the DAO support base, binding each argument as a selection parameter.
 */
package com.raltelin.qianheshengyun.app.db.alarm;

import android.content.Context;

import com.dalsaza.libs.core.dao.common.DAOSupport;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;

public class AlarmClockDaoImpl extends DAOSupport<AlarmClockEntity> implements AlarmClockDao{
    public AlarmClockDaoImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public int deleteOnGoodsId(String goods_id,String start_time)
    {
        return database.delete("alarm", "goods_id=? AND start_time =? ", new String[]{goods_id, start_time});
    }

    @Override
    public int deleteOnStartTime(String start_time)
    {
        return database.delete("alarm","start_time=?",new String[]{""+start_time});
    }

    @Override
    public int deleteLessThanLocalTime(String local_time){
        // The cutoff is bound as a string, so the less-than comparison follows the column's SQLite
        // type affinity.
        return database.delete("alarm","start_time_local<?", new String[]{local_time});
    }
}
