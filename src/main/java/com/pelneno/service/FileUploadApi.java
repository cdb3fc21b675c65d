/*
 * Uploads one file with the user id as a form field and reads the server's reply as a number,
 * which is returned as the photo count. Any network or parsing failure is swallowed and yields 0.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.util.HttpUtil;
import com.pelneno.util.NumberParser;

import java.io.File;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FileUploadApi extends ApiBase {

	public static int uploadFile(Context context, long userId, File file) {
		NameValuePair uidPair = new BasicNameValuePair("uid", userId + "");
		int photoCount = 0;

		try {
			String result = HttpUtil.postWithFile("http://www.matchmaker.example/resource/fileservice/upload", file,
					uidPair);
			photoCount = NumberParser.parseInt(result);
		} catch (Exception e) {
		}
		return photoCount;

	}

}
