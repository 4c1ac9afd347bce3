package com.beltero.manager.activity;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.Util;

import java.io.File;

/**
 * A game's detail, with open (when installed) or download.
 */
public class GameDetailActivity extends DetailActivity {

    @Override
    protected void request(VRProxy proxy, RequestStateListener listener) {
        proxy.requestGameDetail(listener, itemid);
    }

    @Override
    protected String infoLine(ContentItem item) {
        return Util.formatFileSize(item.size) + " | " + item.vername;
    }

    @Override
    protected void bind(ContentItem item) {
        action.setText(Util.checkAppInstalled(this, item.pkgname) ? "打开" : "下载");
    }

    @Override
    protected void onAction(ContentItem item) {
        if (Util.checkAppInstalled(this, item.pkgname)) {
            Util.openApk(this, item.pkgname);
            return;
        }
        DownloadItem download = new DownloadItem();
        download.itemid = item.itemid;
        download.type = 6;
        download.totalSize = item.size;
        download.downloadUrl = item.downUrl.replaceAll(" ", "%20");
        download.name = item.name;
        download.pic = item.pic;
        download.savePath = Util.getDownloadPath(this) + File.separator
                + download.downloadUrl.substring(download.downloadUrl.lastIndexOf("/") + 1);
        download.packageName = item.pkgname;
        download.versionName = item.vername;
        download.versionCode = item.vercode;
        VRProxy.getDefault(this).startDownload(download);
        action.setText("下载中");
        action.setEnabled(false);
    }
}
