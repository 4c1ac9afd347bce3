/*
 * Sets up the video parser and a local HTTP agent. init sets an empty user id on the Security
 * singleton, initialises its module with the application context, and hands the context to the
 * VideoParser singleton. It then starts two background threads: one runs VideoParser.Init, and the
 * other starts the HttpAgent if it is not already open. init returns before either thread
 * finishes, so callers cannot assume parsing is ready right after it.
 */
package com.beltero.vrplayer.videoparser;

import android.content.Context;

import com.belravex.agent.HttpAgent;
import com.belravex.security.Security;
import com.belravex.videoParser.VideoParser;

public  class VideoParserInit {
        public static VideoParser vp;

        public static void init(Context mContext) {
            Security.GetInstance().SetUserID("");
            Security.GetInstance().InitModule(mContext.getApplicationContext(), 4);
            VideoParser vp = VideoParser.GetInstance();
            vp.SetContext(mContext);
            vp.SetUpdateHost("");
            new Thread() {
                public void run() {
                    vp.Init();

                }
            }.start();
            new Thread("agent_Thread") {
                public void run() {
                    // The IsOpen check keeps a repeated init call from starting the agent a second
                    // time.
                    if (!HttpAgent.getInstance().IsOpen()) {
                        HttpAgent.getInstance().Start(12580);
                    }
                }
            }.start();

        }

    }
