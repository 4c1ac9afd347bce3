/*
 * Static factory and shared state for the player module. The get*Player methods each build a
 * MoreTvPlayerImpl and differ only in the type they pass; getVrPlayer also rewrites the global
 * PlayerConfigure.softwarePlayerType. initPlayerModule is guarded by a flag so later calls do
 * nothing: it stores the context, may check the ffplay library for updates on one background
 * thread, and starts the local HTTP agent on another. The remaining statics hold the preferred
 * player type, a state receiver and the ffplay update flag for other classes to read.
 */
package com.belravex.player;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.belravex.agent.HttpAgent;
import com.belravex.agent.utils.AgentLog;
import com.belravex.libs.FfplayLibManager;
import com.belravex.player.WhaleyPlayer.PlayerTypes;
import com.belravex.player.core.MediaEventCallback;
import com.belravex.player.core.MediaPlayerType;
import com.belravex.player.core.MoreTvPlayerImpl;
import com.belravex.security.Security;

public class WhaleyPlayerStore {
    private static boolean isPlayerInited = false;
    private static PlayerStateSyncInterface stateSyncReciver = null;
    /**
     * ffplay 是否需要更新最新版本
     */
    public static boolean isFfplayPlayerUpdate = false;
    private static Context mContext = null;
    /**
     * 优先级较高的播放器，默认native播放器高优先级。
     */
    private static PlayerTypes mHighPriorityPlayer = PlayerTypes.NATIVE_PLAYER;

    public static WhaleyPlayer getPlayer(
            PlayerTypes playerType, Context context,
            FrameLayout parentContainer, MediaEventCallback eventCallback,
            Rect renderRect) {
        return new MoreTvPlayerImpl(playerType, context, parentContainer, eventCallback, renderRect);
    }

    public static WhaleyPlayer getVrPlayer(Context context,
                                           FrameLayout parentContainer, MediaEventCallback eventCallback,
                                           Rect renderRect) {
        // Side effect on global state: after this call, readers of softwarePlayerType see the VR
        // instance, so a later initPlayerModule would skip the ffplay update check, whose guard
        // tests for the ffplay instance.
        PlayerConfigure.softwarePlayerType = MediaPlayerType.INSTANCE_SYS_VR;
        return new MoreTvPlayerImpl(MediaPlayerType.INSTANCE_SYS_VR, context, parentContainer, eventCallback, renderRect);
    }

    /**
     * 获得搜狐播放器
     *
     * @param context
     * @param parentContainer
     * @param eventCallback
     * @param renderRect
     * @return
     */
    public static WhaleyPlayer getSohuPlayer(Context context,
                                             FrameLayout parentContainer, MediaEventCallback eventCallback,
                                             Rect renderRect) {
        return new MoreTvPlayerImpl(PlayerTypes.SOHU_ONLY_PLAYER, context, parentContainer, eventCallback, renderRect);
    }

    /**
     * 设置native是否优先级。
     *
     * @param isHigher
     */
    public static void setNativePlayerPriorityHigher(boolean isHigher) {
        // true keeps native as the preferred type and false switches it to third-party;
        // SOHU_ONLY_PLAYER is never chosen here.
        if (isHigher) {
            mHighPriorityPlayer = PlayerTypes.NATIVE_PLAYER;
        } else {
            mHighPriorityPlayer = PlayerTypes.THRID_PARTY_PLAYER;
        }
    }

    /**
     * 获得优先级较高的播放器
     *
     * @return
     */
    public static PlayerTypes getHigherPriorityPlayer() {
        return mHighPriorityPlayer;
    }

    /**
     * 设置播放器reciver
     *
     * @param reciver
     */
    public static void setPlayerStateReciver(PlayerStateSyncInterface reciver) {
        stateSyncReciver = reciver;
    }

    /**
     * 获得播放器状态reciver
     *
     * @return
     */
    public static PlayerStateSyncInterface getPlayerStateReciver() {
        return stateSyncReciver;
    }

    public static boolean isFfplayPlayerUpdate() {
        return isFfplayPlayerUpdate;
    }

    public static void setFfplayPlayerUpdate(
            boolean isUpdate) {
        isFfplayPlayerUpdate = isUpdate;
    }

    /**
     * 初始化播放器相关内容
     *
     * @param context
     */
    public static void initPlayerModule(Context context) {
        if (!isPlayerInited) {
            // The flag is set before either thread is spawned, so a repeated call returns at once
            // instead of starting a second update check or agent thread.
            isPlayerInited = true;
            mContext = context;
            // 在后台线程检查ffplay库是否需要更新
            if ((PlayerConfigure.softwarePlayerType == MediaPlayerType.INSTANCE_FFPLAY) && (!PlayerConfigure.forceFFplay)) {
                new Thread() {
                    @Override
                    public void run() {
                        // The result arrives asynchronously, so isFfplayPlayerUpdate() keeps
                        // returning its earlier value until this check has finished.
                        isFfplayPlayerUpdate = FfplayLibManager.getInstance(mContext).checkLibraryNeedUpdate();
                    }
                }.start();
            }
            // 在后台线程启动本地agent
            new Thread("agent_Thread") {
                @Override
                public void run() {
                    // USE_LOCAL_AGENT is read when the thread runs, not when initPlayerModule is
                    // called, so its value at that later moment decides whether the agent starts.
                    if (PlayerConfigure.USE_LOCAL_AGENT) {
                        AgentLog.i("agent", "server not start background & use local agent");
                        // The IsOpen check avoids starting a second server when the agent is
                        // already running. The port comes from HTTPSERVER_PORT_AGENT, which
                        // defaults to 12581.
                        if (!HttpAgent.getInstance().IsOpen()) {
                            AgentLog.i("agent", "Agent start");
                            HttpAgent.getInstance().Start(PlayerConfigure.HTTPSERVER_PORT_AGENT);
                        }
                    }
                }
            }.
                    start();
        }
    }

    /* Init security module
    * @param context
    * @param id user id
    *
    * */
    public static void initSecurity(Context context, String id) {
        // The security singleton is initialized before the user id is set on it, and this order is
        // kept here.
        Security.GetInstance().InitModule(context, 0);
        Security.GetInstance().SetUserID(id);
    }
}
