package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Channel tree of a site (TreeSite?code=...): {name, children:[{name, code, contentType, type}]}.
 * The tree comes without a status envelope, so a reply carrying children counts as a good one.
 */
public class PanoramicSiteTreeResponse extends Response implements Serializable {
    private String name;
    private List<ChildrenBean> children;

    @Override
    public boolean checkStatus() {
        return children != null || super.checkStatus();
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private String name;
        private String code;
        private String contentType;
        private String type;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getContentType() {
            return contentType;
        }

        public String getType() {
            return type;
        }
    }
}
