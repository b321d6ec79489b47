/*
 * A news item filled by fastjson from its annotated fields, or an ad slot when isAd is set,
 * carrying a TTFeedAd and a flag for whether it has been rendered.
 */
package com.rensavan.memorytrainer.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class NewsModel {
	@JSONField
	public int id;
	@JSONField
	public String title;
	@JSONField
	public String pic;
	@JSONField
	public String url;

	@JSONField
	public int pic_width;
	@JSONField
	public int pic_height;

	public boolean isAd;
	public boolean isAdRendered = false;
	public TTFeedAd ttFeedAd;


	public NewsModel(){
	}
}
