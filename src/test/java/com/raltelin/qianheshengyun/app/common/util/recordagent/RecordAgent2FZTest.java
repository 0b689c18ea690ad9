package com.raltelin.qianheshengyun.app.common.util.recordagent;

import static org.junit.Assert.assertEquals;

import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Page records carry the page name and the page the user came from; shares carry the goods fields. */
@RunWith(RobolectricTestRunner.class)
public class RecordAgent2FZTest {

    @Test
    public void pageRecordsNameTheReferrerAndSharesKeepGoodsFields() {
        // The agent is a single shared instance that remembers the previous page. The first call
        // only sets up the referrer for the second.
        RecordAgent2FZ agent = RecordAgent2FZ.getInstance();
        agent.getPageProperties("SearchActivity");
        Map<String, Object> page = agent.getPageProperties("MyCollectionActivity");
        // Class names map to display names, and the previous page becomes the referrer.
        assertEquals("我的收藏", page.get("page_name"));
        assertEquals("搜索", page.get("referrer"));

        HashMap<String, Object> goods = new ResourceClick.Builder().product_id("8016").resource_rank("2").buildMap();
        // share writes into the very map handed to saveGoodsMessage, so the new fields show up on
        // goods.
        agent.saveGoodsMessage(goods);
        // A null first argument is accepted.
        agent.share(null, "商品详情", "http://127.0.0.1/p/8016", "wechat");
        assertEquals("8016", goods.get("product_id"));
        assertEquals("wechat", goods.get("share_type"));
        assertEquals("搜索", goods.get("referrer"));
    }
}
