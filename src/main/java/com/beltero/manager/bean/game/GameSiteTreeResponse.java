package com.beltero.manager.bean.game;

import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Game classes (resource/class.json?classid=10): classdata.child:[{title, classid}]. A reply
 * carrying classdata counts as a good one, with or without a status envelope.
 */
public class GameSiteTreeResponse extends Response {
    private ClassdataBean classdata;

    @Override
    public boolean checkStatus() {
        return classdata != null || super.checkStatus();
    }

    public ClassdataBean getClassdata() {
        return classdata;
    }

    public static class ClassdataBean implements Serializable {
        private List<ChildBean> child;

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {
            private String title;
            private String classid;

            public String getTitle() {
                return title;
            }

            public String getClassid() {
                return classid;
            }
        }
    }
}
