package com.beltero.manager.service;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.beltero.manager.Constants.DownloadStatus;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.util.Util;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.beltero.manager.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadEngineTest extends OldStoreCase {

    private DownloadItem game(String mid) {
        DownloadItem item = new DownloadItem();
        item.itemid = mid;
        item.type = 6;
        item.name = "game " + mid;
        item.downloadUrl = "http://api-c.vrstore.example/apk/" + mid + ".apk";
        item.savePath = Util.getDownloadPath(app) + File.separator + mid + ".apk";
        return item;
    }

    private DownloadItem row(String itemid) {
        try (Cursor c = app.getContentResolver().query(DownloadProvider.CONTENT_URI, null,
                DownloadProvider.COLUMN_ITEMID + " = ?", new String[]{itemid}, null)) {
            return c.moveToFirst() ? new DownloadItem(c) : null;
        }
    }

    @Test
    public void gameDownloadCompletesAndOpensTheInstaller() throws Exception {
        final DownloadItem item = game("g3001");
        proxy.startDownload(item);
        await(15000, () -> {
            DownloadItem r = row("g3001");
            return r != null && r.status == DownloadStatus.install.ordinal();
        });
        DownloadItem stored = row("g3001");
        assertEquals(100, stored.progress);
        byte[] served;
        try (InputStream in = new URL(server.url() + "/apk/g3001.apk").openStream()) {
            served = new byte[(int) stored.totalSize];
            int n = 0;
            while (n < served.length) n += in.read(served, n, served.length - n);
        }
        assertArrayEquals(served, Files.readAllBytes(new File(item.savePath).toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        // handed to the installer through the app's FileProvider
        assertEquals("content", installer.getData().getScheme());
        assertTrue(installer.getData().getPath().endsWith("/" + new File(item.savePath).getName()));
    }

    @Test
    public void deletingAFinishedDownloadRemovesRowAndFile() throws Exception {
        final DownloadItem item = game("g3002");
        proxy.startDownload(item);
        await(15000, () -> {
            DownloadItem r = row("g3002");
            return r != null && r.status == DownloadStatus.install.ordinal();
        });
        proxy.deleteDownload(new DownloadItem[]{row("g3002")});
        await(15000, () -> row("g3002") == null);
        assertFalse(new File(item.savePath).exists());
    }

    @Test
    public void rowUriWithSelectionNarrowsByItemId() {
        DownloadItem item = game("42");
        item.status = DownloadStatus.pause.ordinal();
        app.getContentResolver().insert(DownloadProvider.CONTENT_URI, item.toContentValues());
        Uri rowUri = Uri.withAppendedPath(DownloadProvider.CONTENT_URI, "42");
        try (Cursor c = app.getContentResolver().query(rowUri, null, "status = ?",
                new String[]{String.valueOf(DownloadStatus.pause.ordinal())}, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
