/*
 * Downloads url to external storage as name.apk on whichever thread runs it, and reports through
 * DownloadService.handler. Message 0 means storage is not mounted. Message 3 reports progress
 * after each rise of 5 percent or more, with the percent stored in DownloadService.progressMap
 * under id. Message 2 carries the finished File. Message 4 carries a text on a non-200 reply, a
 * missing body or any exception. Each message carries id in arg1 and name under "name" in its
 * data.
 */
package com.pelneno.service;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.pelneno.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 下载文件到存储卡，进度和结果通过 DownloadService.handler 通知
 */
class DownloadTask implements Runnable {

	private final String url;
	private final String name;
	private final int id;

	DownloadTask(String url, String name, int id) {
		this.url = url;
		this.name = name;
		this.id = id;
	}

	@Override
	public void run() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			send(0, "存储卡不可用，无法下载");
			return;
		}
		try {
			HttpResponse response = HttpUtil.getClient().execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
				// Reads off whatever body the reply has, so that the connection can be reused.
				EntityUtils.consume(entity);
				send(4, "未找到对应的Apk文件！");
				return;
			}
			// A negative length means the size is unknown. The percent then stays 0, and no
			// progress message is sent.
			long total = entity.getContentLength();
			File file = new File(Environment.getExternalStorageDirectory(), name + ".apk");
			InputStream is = entity.getContent();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] b = new byte[1024];
			long done = 0;
			int shown = 0;
			int n;
			while ((n = is.read(b)) > 0) {
				fos.write(b, 0, n);
				done += n;
				// done * 100 is computed in long, so large files do not overflow. With total
				// 200000 and done 11264, the result is 1126400 / 200000 = 5 after integer
				// division.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// 每增加5%更新一次通知栏
				if (percent >= shown + 5) {
					// Holds the actual percent, not shown + 5: a jump from 4 to 12 sends a single
					// message at 12, and the next message waits for 17.
					shown = percent;
					DownloadService.progressMap.put(id, percent);
					send(3, null);
				}
			}
			is.close();
			fos.close();
			// Sent only after both streams are closed, so the receiver gets a complete file.
			send(2, file);
		} catch (Exception e) {
			send(4, name + "下载失败");
		}
	}

	private void send(int what, Object obj) {
		// Taken from DownloadService.handler, so the message is handled on that handler's thread,
		// not on the download thread.
		Message msg = DownloadService.handler.obtainMessage(what);
		msg.arg1 = id;
		msg.obj = obj;
		Bundle data = new Bundle();
		data.putString("name", name);
		msg.setData(data);
		msg.sendToTarget();
	}
}
