package com.beltero.manager.ui;

import android.view.View;
import com.beltero.manager.core.utils.FileUtil;
import com.beltero.manager.util.AppUtils;

import java.io.File;

/**
 * Cleans the cache and files directories (their direct children, as clearDirectory does) and
 * shows the size that is left, in the page's own way ("0 k" for nothing).
 */
class CleanCacheClickListener implements View.OnClickListener {
	private final CleanCacheActivity activity;
	private final File cacheDir;
	private final File dataDir;

	CleanCacheClickListener(CleanCacheActivity activity, File cacheDir, File dataDir) {
		this.activity = activity;
		this.cacheDir = cacheDir;
		this.dataDir = dataDir;
	}

	@Override
	public void onClick(View v) {
		activity.clearDirectory(cacheDir);
		activity.clearDirectory(dataDir);
		long left = FileUtil.getFileSize(cacheDir) + FileUtil.getFileSize(dataDir);
		activity.cacheSizeText.setText(left != 0 ? AppUtils.formatSize(left) : "0 k");
	}
}
