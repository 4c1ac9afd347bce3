package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

/**
 * Answer of client/update: the newest version and the URL of its apk.
 */
public class UpdateBean extends Response {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int versioncode;
        private String versionname;
        private String resource;
        private String info;

        public int getVersioncode() { return versioncode; }
        public String getVersionname() { return versionname; }
        public String getResource() { return resource; }
        public String getInfo() { return info; }
    }
}
