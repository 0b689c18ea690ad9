/*
 * Splits a list into consecutive fixed-size chunks. The two methods do identical work and differ
 * only in the element type the chunks are cast to. Both return null, not an empty list, for a null
 * or empty input or a size below 1.
 */
package com.raltelin.qianheshengyun.app.module.product;

import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.ArrayList;
import java.util.List;

public class JayCommonUtil {
    public static List<List<RecommendProduce>> splitList(List<?> listObject, int size) {

        if (listObject == null)
        {
            return null;
        }else if (listObject.size() == 0)
        {
            return null;
        }
        if (size < 1)
        {
            return null;
        }

        List<List<RecommendProduce>> listList = new ArrayList<List<RecommendProduce>>();

        int listSize = listObject.size();

        // Ceiling division: 7 items with size 3 gives (7+2)/3 = 3 chunks, covering [0,3), [3,6)
        // and [6,7). The end index is capped at listSize, so only the last chunk can be short.
        int page = (listSize + (size - 1)) / size;

        for (int i = 0; i < page; i++)
        {
            List<?> subList = listObject.subList(i * size, ((i + 1) * size > listSize ? listSize : size * (i + 1)));

            // subList returns views backed by listObject, so resizing the source list later breaks
            // these chunks. The cast is unchecked, so a wrong element type only fails when an item
            // is read.
            listList.add((List<RecommendProduce>) subList);
        }
        return listList;

    }

    public static List<List<HomeRowContentEntity>> splitColumnList(List<?> listObject, int size) {

        if (listObject == null)
        {
            return null;
        }else if (listObject.size() == 0)
        {
            return null;
        }
        if (size < 1)
        {
            return null;
        }

        List<List<HomeRowContentEntity>> listList = new ArrayList<List<HomeRowContentEntity>>();

        int listSize = listObject.size();

        int page = (listSize + (size - 1)) / size;

        for (int i = 0; i < page; i++)
        {
            // Same chunking as splitList: with size 2 and 5 items, the chunks are [0,2), [2,4) and
            // [4,5).
            List<?> subList = listObject.subList(i * size, ((i + 1) * size > listSize ? listSize : size * (i + 1)));

            listList.add((List<HomeRowContentEntity>) subList);
        }
        return listList;

    }
}
