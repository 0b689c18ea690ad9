/*
 * Saves lists of SeckillStateBean as Gson JSON in a private SharedPreferences file under a tag the
 * caller chooses, and reads them back. Both methods share the file and the one editor made in the
 * constructor. Writing any tag first wipes every other tag stored in that file.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SpSaveListUtil {
    private static final String TAG = "SpSaveListUtil";

    private String preferenceName="secKillGodosListData";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpSaveListUtil(Context context) {
         preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDataList (String tag,List<SeckillStateBean> datalist){
        editor.clear();
        if(datalist==null||datalist.size()<=0){
            // A null or empty list is stored as an empty string, which getDataList turns back into
            // an empty list.
            editor.putString(tag,"");
        }else{
            Gson gson = new Gson();
            String strJson = gson.toJson(datalist);
            LogUtils.e(TAG, "保存数据" + strJson);
            editor.putString(tag, strJson);

        }
        // commit writes synchronously, so a getDataList right after this sees the new value.
        editor.commit();
    }

    public List<SeckillStateBean> getDataList(String tag) {
        List<SeckillStateBean> datalist = new ArrayList<SeckillStateBean>();
        String strJson = preferences.getString(tag, null);
        LogUtils.e(TAG,"读取数据"+strJson);
        // A missing tag and the empty-string marker both yield a new empty ArrayList rather than
        // null.
        if (null == strJson || strJson.isEmpty()) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the element type, so Gson builds SeckillStateBean objects
        // rather than maps.
        datalist = gson.fromJson(strJson, new TypeToken<List<SeckillStateBean>>() {
        }.getType());
        return datalist;

    }
}
