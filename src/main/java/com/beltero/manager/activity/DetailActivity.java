package com.beltero.manager.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.model.ContentItem;
import com.beltero.manager.service.RequestState;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The detail screen of one item (extras "itemid", "type"): shows the stored detail row at once,
 * asks VRService for a fresh one, and shows that when it is stored.
 */
abstract class DetailActivity extends Activity {
    protected String itemid;
    protected int type;
    protected ContentItem item;
    protected Button action;
    private TextView name, info, content;
    private ImageView pic;

    /** Starts the detail request of this kind of item. */
    protected abstract void request(VRProxy proxy, RequestStateListener listener);

    /** Fills the info line and the action button from the detail. */
    protected abstract void bind(ContentItem item);

    protected abstract void onAction(ContentItem item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        Bundle extras = getIntent().getExtras();
        itemid = extras == null ? null : extras.getString("itemid");
        type = extras == null ? 0 : extras.getInt("type");
        pic = (ImageView) findViewById(R.id.iv_pic);
        name = (TextView) findViewById(R.id.tv_name);
        info = (TextView) findViewById(R.id.tv_info);
        content = (TextView) findViewById(R.id.tv_content);
        action = (Button) findViewById(R.id.btn_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    onAction(item);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        show();
        request(VRProxy.getDefault(this), new RequestStateListener() {
            @Override
            public void stateChanged(int state, int action) {
                if (state == RequestState.STATE_SUCCESS && !isFinishing()) {
                    show();
                }
            }
        });
    }

    private void show() {
        Cursor c = getContentResolver().query(ItemsProvider.CONTENT_DETAIL_URI, null, "itemid = ?",
                new String[]{String.valueOf(itemid)}, null);
        if (c == null) {
            return;
        }
        try {
            if (!c.moveToFirst()) {
                return;
            }
            item = new ContentItem();
            item.toDetailModel(c);
        } finally {
            c.close();
        }
        name.setText(item.name);
        content.setText(item.content);
        ImageLoader.getInstance().displayImage(item.pic, pic);
        bind(item);
        info.setText(infoLine(item));
        action.setVisibility(View.VISIBLE);
    }

    protected abstract String infoLine(ContentItem item);
}
