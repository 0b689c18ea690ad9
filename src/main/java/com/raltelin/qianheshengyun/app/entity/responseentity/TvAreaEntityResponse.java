package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TvAreaEntityResponse extends BaseResponse implements Serializable {
	public String areaName;
	/**
	 * The key is the snake-case area_channel; renaming the field leaves it null.
	 */
	public List<TvAreaEntityResponse.TvChannelBean> area_channel;
	public String channelName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public List<TvAreaEntityResponse.TvChannelBean> getArea_channel() {
		return area_channel;
	}

	public void setArea_channel(List<TvAreaEntityResponse.TvChannelBean> area_channel) {
		this.area_channel = area_channel;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public static class TvChannelBean implements Serializable {
		/**
		 * These names repeat the outer ones but are read from each element of area_channel, not
		 * from the top level.
		 */
		public String areaName;
		public String channelName;

		public String getAreaName() {
			return areaName;
		}

		public String getChannelName() {
			return channelName;
		}
	}
}
