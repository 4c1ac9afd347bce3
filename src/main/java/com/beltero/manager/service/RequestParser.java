/*
 * Turns one web-service reply into content-provider rows and reports the outcome to a request
 * listener. The owner builds it with an action code and a reload flag, then uses the setters to
 * fill in the item id, type, type id, column and page before the reply arrives. onResponse must
 * run before onComplete, because it fills mStatus, and onComplete reads mStatus to choose success
 * or failure. onResponse picks a provider URI, a selection that scopes the old rows, and a JSON
 * parser by action, then replaces or appends rows between two provider calls. onError reports
 * failure without touching any table.
 */
package com.beltero.manager.service;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.beltero.manager.db.HomeProvider;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.db.LiveProvider;
import com.beltero.manager.db.SiteTreeProvider;
import com.beltero.manager.http.WebServiceResponseListener;
import com.beltero.manager.json.ContainerJsonParser;
import com.beltero.manager.json.GameDetailJsonParser;
import com.beltero.manager.json.GameJsonParser;
import com.beltero.manager.json.GameSiteTreeJsonParser;
import com.beltero.manager.json.HomeJsonParser;
import com.beltero.manager.json.LiveDetailJsonParser;
import com.beltero.manager.json.LiveJsonParser;
import com.beltero.manager.json.PanoramicJsonParser;
import com.beltero.manager.json.PanoramicSiteTreeJsonParser;
import com.beltero.manager.json.VideoDetailJsonParser;
import com.beltero.manager.json.VideoJsonParser;
import com.beltero.manager.json.VideoSiteTreeJsonParser;
import com.beltero.manager.model.ContentItem;
import com.beltero.manager.model.HomeItem;
import com.beltero.manager.model.LiveItem;
import com.beltero.manager.model.SiteTree;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParser implements WebServiceResponseListener {
    private Context mContext;
    
    /**
     * Selects the switch branch in onResponse and is sent back to the listener as the action of
     * every state change.
     */
    private int mAction;
    
    private String mItemid;
    
    /**
     * Actions 4 and 5 use it both in the delete selection and as a parser argument.
     */
    private int mType;
    
    /**
     * Quoted into the selection for actions 2, 4 and 5, and passed to the panoramic and game
     * parsers.
     */
    private String mColumn;
    
    private int mPageIndex;
    
    /**
     * Only action 6 reads it, in its selection and its parser.
     */
    private int mTypeid;
    
    /**
     * Last status code parsed from a reply. It is 0 until parseStatus succeeds, and a failed parse
     * leaves the previous value in place.
     */
    private int mStatus;
    
    /**
     * When true, a reply first deletes the rows its selection matches, so a refresh replaces them.
     * When false, new rows are added beside the old ones.
     */
    private boolean mReload = false;
    
    /**
     * May be null; onComplete then does nothing and onError only logs.
     */
    private IRequestStateListener mListener;
    
    public RequestParser(Context context, int action, IRequestStateListener listener, boolean reload) {
        mContext = context;
        mAction = action;
        mListener = listener;
        mReload = reload;
    }
    
    public void setItemId(String itemid) {
        mItemid = itemid;
    }
    
    public void setTypeId(int typeid) {
        mTypeid = typeid;
    }
    
    public void setColumn(String column) {
        mColumn = column;
    }
    
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
    
    public void setType(int type) {
        mType = type;
    }
    
    public void onResponse(String response) {
        VRLog.e("Request response : " + response);
        
        // Runs before the switch so that the commit check below and onComplete both see this
        // reply's status.
        parseStatus(response);
        
        // Each branch sets the target URI, the selection for the reload delete and the rows to
        // insert. values stays null when the parser returns null or an empty list.
        Uri uri = null;
        ContentValues[] values = null;
        String where = null;
        ArrayList<?> list = null;
        ContentItem item = null;
        switch (mAction) {
            case 1: // home
                // No selection is built for home, so a reload delete passes a null where clause to
                // HomeProvider.
                uri = HomeProvider.CONTENT_URI;
                list = (ArrayList) HomeJsonParser.parse(response);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        HomeItem il = (HomeItem) list.get(i);
                        values[i] = il.toContentValues();
                    }
                }
                break;
                
            case 2: // panoramic
                // The selection scopes the delete to this column's panoramic rows, type 1. For the
                // column kid's the clause becomes column = 'kid''s' AND type = '1'.
                uri = ItemsProvider.CONTENT_ITEM_URI;
                where = "column = '" + escape(mColumn) + "' AND type = '1'";
                list = (ArrayList) PanoramicJsonParser.parse(response, mColumn, mPageIndex);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ContentItem il = (ContentItem) list.get(i);
                        values[i] = il.toItemContentValues();
                    }
                }
                break;
                
            case 3: // live
                uri = LiveProvider.CONTENT_ITEM_URI;
                list = (ArrayList) LiveJsonParser.parse(response);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        LiveItem il = (LiveItem) list.get(i);
                        values[i] = il.toItemContentValues();
                    }
                }
                break;
                
            case 4: // video
                uri = ItemsProvider.CONTENT_ITEM_URI;
                where = "column = '" + escape(mColumn) + "' AND type = '" + mType + "'";
                // The parser gets mType and the page index, while the selection above also filters
                // by column.
                list = (ArrayList) VideoJsonParser.parse(response, mType, mPageIndex);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ContentItem il = (ContentItem) list.get(i);
                        values[i] = il.toItemContentValues();
                    }
                }
                break;
                
            case 5: // container
                uri = ItemsProvider.CONTENT_ITEM_URI;
                where = "column = '" + escape(mColumn) + "' AND type = '" + mType + "'";
                list = (ArrayList) ContainerJsonParser.parse(response, mType, mPageIndex);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ContentItem il = (ContentItem) list.get(i);
                        values[i] = il.toItemContentValues();
                    }
                }
                break;
                
            case 6: // game
                // Game rows are scoped by type id and the fixed type 6, not by column, even though
                // the column goes to the parser.
                uri = ItemsProvider.CONTENT_ITEM_URI;
                where = "typeid = '" + mTypeid + "' AND type = '6'";
                list = (ArrayList) GameJsonParser.parse(response, mTypeid, mColumn);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ContentItem il = (ContentItem) list.get(i);
                        values[i] = il.toItemContentValues();
                    }
                }
                break;
                
            case 7: // video detail
                // Detail actions store a single row keyed by mItemid, so a reload delete removes
                // only that item's earlier detail.
                uri = ItemsProvider.CONTENT_DETAIL_URI;
                where = "itemid = '" + escape(mItemid) + "'";
                item = VideoDetailJsonParser.parse(response, mItemid);
                if (item != null) {
                    values = new ContentValues[1];
                    values[0] = item.toDetailContentValues();
                }
                break;
                
            case 10: // game detail
                uri = ItemsProvider.CONTENT_DETAIL_URI;
                where = "itemid = '" + escape(mItemid) + "'";
                item = GameDetailJsonParser.parse(response, mItemid);
                if (item != null) {
                    values = new ContentValues[1];
                    values[0] = item.toDetailContentValues();
                }
                break;
            case 8: // live detail
                uri =LiveProvider.CONTENT_DETAIL_URI ;
                where = "itemid = '" + escape(mItemid) + "'";
                LiveItem liveItem = LiveDetailJsonParser.parse(response, mItemid);
                if(liveItem!= null){
                    values =new ContentValues[1];
                    values[0] = liveItem.toDetailContentValues();
                }
                
                break ;
                
                
            case 9: // panoramic detail
                // Panoramic detail reuses the video detail parser and the items detail URI.
                uri = ItemsProvider.CONTENT_DETAIL_URI;
                where = "itemid = '" + escape(mItemid) + "'";
                item = VideoDetailJsonParser.parse(response, mItemid);
                if (item != null) {
                    values = new ContentValues[1];
                    values[0] = item.toDetailContentValues();
                }
                break;
                
            case 11: // panoramic site tree
                // The three site-tree actions share one table and tell their rows apart by type: 1
                // for panoramic, 3 or 4 for video, 6 for game. Each reload therefore clears only
                // its own tree.
                uri = SiteTreeProvider.CONTENT_URI;
                where = "type = '1'";
                list = (ArrayList) PanoramicSiteTreeJsonParser.parse(response);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SiteTree il = (SiteTree) list.get(i);
                        values[i] = il.toContentValues();
                    }
                }
                break;
                
            case 12: // video site tree
                uri = SiteTreeProvider.CONTENT_URI;
                where = "type = '3' OR type = '4'";
                // The video and game tree parsers also take the context.
                list = (ArrayList) VideoSiteTreeJsonParser.parse(mContext, response);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SiteTree il = (SiteTree) list.get(i);
                        values[i] = il.toContentValues();
                    }
                }
                break;
            case 13: // game site tree
                uri = SiteTreeProvider.CONTENT_URI;
                where = "type = '6'";
                list = (ArrayList) GameSiteTreeJsonParser.parse(mContext, response);
                if (list != null && !list.isEmpty()) {
                    values = new ContentValues[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SiteTree il = (SiteTree) list.get(i);
                        values[i] = il.toContentValues();
                    }
                }
                break;
            default:
                // uri stays null here, so nothing is written, but onComplete still reports by
                // status.
                VRLog.e("Unknown action:" + mAction);
                break;
        }
        // An unknown action or a rejected status skips the delete and the insert, so a failed
        // reply leaves the stored rows as they were.
        if (uri != null && checkStatus(mStatus)) {
            try {
                // beginTransaction and stopTransaction are method names passed to
                // ContentResolver.call and handled by the provider behind uri. They bracket the
                // delete and the insert.
                mContext.getContentResolver().call(uri, "beginTransaction", null, null);
                
                // The delete runs before the insert, so a reload whose reply parses to no rows
                // still clears the matching rows.
                if (mReload) {
                    mContext.getContentResolver().delete(uri, where, null);
                }
                // bulkInsert is skipped when the parser gave no rows.
                if (values != null && values.length > 0) {
                    mContext.getContentResolver().bulkInsert(uri, values);
                }
            } finally {
                // Placed in finally so stopTransaction is sent even when delete or bulkInsert
                // throws.
                mContext.getContentResolver().call(uri, "stopTransaction", null, null);
            }
        }
        
    }
    
    @Override
    public void onComplete() {
        if (mListener != null) {
            try {
                // Depends on onResponse having set mStatus. If no reply was parsed, mStatus is
                // still 0 and the listener gets STATE_FAILED.
                if (checkStatus(mStatus)) {
                    mListener.stateChanged(RequestState.STATE_SUCCESS, mAction);
                } else {
                    mListener.stateChanged(RequestState.STATE_FAILED, mAction);
                }
            } catch (RemoteException e) {
                // A RemoteException from the listener's binder call is logged and not rethrown.
                VRLog.e("RequestParser onComplete error", e);
            }
        }
    }
    
    @Override
    public void onError(Exception e) {
        // This path never runs onResponse, so no rows change. The listener is only told the
        // request failed.
        VRLog.e("Request failed", e);
        if (mListener != null) {
            try {
                mListener.stateChanged(RequestState.STATE_FAILED, mAction);
            } catch (RemoteException e1) {
                VRLog.e("RequestParser onError error", e1);
            }
        }
    }
    
    private void parseStatus(String json) {
        try {
            // A reply that is not a JSON object, or has no status, throws JSONException. It is
            // logged and leaves mStatus unchanged.
            JSONObject obj = new JSONObject(json);
            String status = obj.getString("status");
            mStatus = Integer.parseInt(status);
        } catch (JSONException e) {
            VRLog.e("status parse error", e);
        }
    }
    
    private boolean checkStatus(int status) {
        // Accepted codes are 1, 200 and 1200. Any other value, including the initial 0, counts as
        // failure.
        if (mStatus == 1 || mStatus == 200 || mStatus == 1200) {
            return true;
        }
        return false;
    }
    
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value) {
        // String.valueOf turns a null value into the text null. For it's the result is it''s.
        return String.valueOf(value).replace("'", "''");
    }
    
}
