/*
 * Queues file downloads through the system DownloadManager and records each returned download id
 * in a shared static set. The installer receiver in this package checks completion broadcasts
 * against that set, so it only acts on downloads started here. destroy cancels every recorded
 * download and empties the set.
 */
package com.gardevia.android.util.version;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.prinera.kit.StrKit;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * 下载文件管理器模块
 */
public class Downloads {
    /**
     * 已加入下载队列的任务ID
     */
    static final Set<Long> KEEPS = new HashSet<Long>();

    /**
     * 添加下载任务
     * @param url 下载所需的url
     * @param versionName 版本号，用于生成下载标题
     */
    public long submit(Context context, String url, String versionName) {
        DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // A blank name or the literal text "null" is replaced by a random UUID, so the title is
        // never just ".apk". For example, version "2.1" gives the title "2.1.apk".
        if (StrKit.isBlank(versionName) || versionName.equals("null")) {
            versionName = UUID.randomUUID().toString();
        }
        versionName += ".apk";
        request.setTitle(versionName);

        long downloadId = download.enqueue(request);
        KEEPS.add(downloadId);

        return downloadId;
    }

    /**
     * 添加下载任务
     * @param url 下载所需的url
     */
    public long downloadFile(Context context, String url) {
        DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        long downloadId = download.enqueue(request);
        KEEPS.add(downloadId);

        return downloadId;
    }

    /**
     * 销毁所有下载任务
     */
    @SuppressLint("NewApi")
	public void destroy(Context context) {
        DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Iterator<Long> iterator = KEEPS.iterator();
        while (iterator.hasNext()) {
            long downloadId = iterator.next();
            download.remove(downloadId);
            // Removing through the iterator avoids a ConcurrentModificationException while the set
            // is emptied inside the loop.
            iterator.remove();
        }
    }
}
