/*
 * Builds server-relative picture paths from a picture name.
 */
package com.pelneno.service;

import java.text.MessageFormat;

/**
 * 图片的路径的类
 *
 */
public class PictureUrls {
	public static String getPictureUrl(String pic){
		return "/picture/"+pic;
	}
	public static String getImageResizeUrl(String pic,int width,int height,boolean generateThumbnail,boolean isUser,boolean isGif){
	     // Width and height go through String.valueOf so MessageFormat applies no locale digit
	     // grouping, e.g. 1200 stays 1200 instead of 1,200.
	     return MessageFormat.format("/ImageResize.JPG?pic={0}&w={1}&h={2}&t={3}&i={4}&y={5}",pic,String.valueOf(width),String.valueOf(height),"photo",generateThumbnail?"y":"n",isUser?"y":"n",isGif?"y":"n");
	}
}
