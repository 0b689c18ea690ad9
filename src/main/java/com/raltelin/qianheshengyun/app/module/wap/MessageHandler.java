package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

/**
 * Carries out on the main thread what a link of the transparent page asked for
 * (TransViewActivity.handleUrlLoading): 1 a product, 2 a keyword search, 3 a category search,
 * 5 a native screen by its intent action.
 */
class MessageHandler extends Handler {

    private final TransViewActivity activity;

    MessageHandler(TransViewActivity activity) {
        // Bound to the main looper, so the screen opens on the main thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reads "new_url" and "parameter" from the bundle; new_url is used only by case 5.
        Bundle data = msg.getData();
        String url = data.getString("new_url");
        String parameter = data.getString("parameter");
        switch (msg.what) {
            case 1:
                activity.openProductDetail(parameter);
                break;
            case 2:
                Intent search = new Intent(activity, SearchActivity.class);
                search.putExtra("searchkey", parameter);
                IntentBus.getInstance().startActivity(activity, new DalsazaIntent(activity.sourceKey, search, "searchkey/" + parameter));
                break;
            case 3:
                Intent category = new Intent(activity, SearchActivity.class);
                category.putExtra("searchkey", parameter);
                category.putExtra("categoryOrBrand", "category");
                IntentBus.getInstance().startActivity(activity, new DalsazaIntent(activity.sourceKey, category, "category/" + parameter));
                break;
            case 5:
                Intent screen = new Intent();
                // The url becomes the intent action, and the parameter travels under the
                // "intent_bus:" extra.
                screen.setAction(url);
                screen.putExtra("intent_bus:", parameter);
                IntentBus.getInstance().startActivityIntentBus(activity, new DalsazaIntent(activity.sourceKey, screen, null));
                break;
            // Other codes, including 4, are ignored.
            default:
                break;
        }
    }
}
