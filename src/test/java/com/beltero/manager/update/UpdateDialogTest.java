package com.beltero.manager.update;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.service.OldStoreCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.beltero.manager.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The update check as the settings screen starts it: new UpdateDialog(activity).checkUpdateOrShowUpdate(true). */
public class UpdateDialogTest extends OldStoreCase {
    Activity activity;
    String served;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        served = server.catalogue.version.get("versioncode").getAsString();
    }

    @After
    public void restore() {
        server.catalogue.version.addProperty("versioncode", served);
    }

    private static Dialog showing(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().findViewById(viewId) != null) return d;
        }
        return null;
    }

    private DownloadItem updateRow() {
        try (Cursor c = activity.getContentResolver().query(DownloadProvider.CONTENT_URI, null,
                DownloadProvider.COLUMN_ITEMID + " = ?", new String[]{Constants.ITEMID}, null)) {
            return c.moveToFirst() ? new DownloadItem(c) : null;
        }
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        server.catalogue.version.addProperty("versioncode", "2099010101");
        new UpdateDialog(activity).checkUpdateOrShowUpdate(true);
        await(15000, () -> showing(R.id.updata_version) != null);
        Dialog offer = showing(R.id.updata_version);
        String text = ((TextView) offer.getWindow().findViewById(R.id.updata_version)).getText().toString();
        assertTrue(text, text.contains(server.catalogue.version.get("versionname").getAsString()));

        offer.getWindow().findViewById(R.id.iv_update).performClick();
        assertNotNull(showing(R.id.progressBar));
        await(15000, () -> {
            DownloadItem row = updateRow();
            return row != null && row.status == Constants.DownloadStatus.install.ordinal();
        });
        assertEquals(100, updateRow().progress);
    }

    @Test
    public void sameVersionAnswersNoUpdate() throws Exception {
        new UpdateDialog(activity).checkUpdateOrShowUpdate(true);
        await(15000, () -> showing(R.id.iv_finish) != null);
        assertEquals(null, showing(R.id.updata_version));
    }

    @Test
    public void runningDownloadReopensProgressWithoutLeavingTheLoadingDialog() {
        DownloadItem row = new DownloadItem();
        row.itemid = Constants.ITEMID;
        row.status = Constants.DownloadStatus.downloading.ordinal();
        activity.getContentResolver().insert(DownloadProvider.CONTENT_URI, row.toContentValues());

        new UpdateDialog(activity).checkUpdateOrShowUpdate(true);
        assertNotNull(showing(R.id.progressBar));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.getWindow().findViewById(R.id.progressBar) == null);
        }
    }
}
