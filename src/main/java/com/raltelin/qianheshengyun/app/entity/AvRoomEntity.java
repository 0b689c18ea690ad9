/*
 * Serializable holder for a live room listing. It keeps the anchor's avatar, nickname and member
 * code plus viewer count, cover image, room name and room id, all as public strings.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class AvRoomEntity implements Serializable {
    private static final long serialVersionUID = 9166263679244633618L;

    public String memberAvatar;//主播头像
    public String nickName;//主播昵称

    /**
     * The viewer count is a string, so numeric comparison or sorting needs parsing first.
     */
    public String people;//观看人数
    public String cover;//封面图
    public String roomName;//房间名
    public String roomId;//房间id

    public String memberCode;//主播id

    @Override
    public String toString() {
        return "AvRoomEntity{" +
                "memberAvatar='" + memberAvatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", people='" + people + '\'' +
                ", cover='" + cover + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", memberCode='" + memberCode + '\'' +
                '}';
    }
}
