/*
 * Holds one content record: identifiers, title and picture, body text, counters such as views and
 * downloads, a list of ResourceBean items and a typedata block of option objects. TypedataBean
 * groups six options; five share one shape with a String value, while IconBean's value is a list
 * of ValueBean entries holding four icon strings. Every class in the tree implements Serializable,
 * so the whole record can go through Java serialization, provided the lists assigned are
 * themselves serializable. Gson's SerializedName maps the JSON key package onto a Java field,
 * since package cannot be used as a field name.
 */
package com.beltero.manager.bean.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable applies transitively: Java serialization walks every non-transient field, so
 * TypedataBean, ResourceBean and all their nested classes must stay Serializable or writing this
 * object throws NotSerializableException.
 */
public class DataContentBean implements Serializable {

    /**
     * ResourceBean also has a mid field; both are Strings, so matching them needs equals.
     */
    private String mid;
    private String title;
    private String titlepic;
    private String classid;
    private String classbelongid;
    private String typeid;
    /**
     * A single String, not a list; any splitting into separate ids is left to callers.
     */
    private String tagids;
    private String content;
    /**
     * Kept as raw text that nothing here parses; ResourceBean has a separate extdata of its own.
     */
    private String extdata;

    /**
     * Null until set, and no nested object is created by default, so chains such as
     * getTypedata().getIcon().getValue() need a null check at every level.
     */
    private TypedataBean typedata;
    /**
     * Counters are Strings: compared as text, "100" orders before "99", so numeric sorting needs
     * parsing first, and null or empty text must be handled.
     */
    private String score;
    private String views;
    private String hots;
    private String downs;
    /**
     * Raw timestamp text; no parsing or time zone handling happens here.
     */
    private String dateline;
    /**
     * Each is held as one String here, not as a list.
     */
    private String titlepic_size;
    private String titlepic_tag;

    /**
     * Held by reference; null means nothing was set, which callers must treat apart from an empty
     * list.
     */
    private List<ResourceBean> resource;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassbelongid() {
        return classbelongid;
    }

    public void setClassbelongid(String classbelongid) {
        this.classbelongid = classbelongid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTagids() {
        return tagids;
    }

    public void setTagids(String tagids) {
        this.tagids = tagids;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtdata() {
        return extdata;
    }

    public void setExtdata(String extdata) {
        this.extdata = extdata;
    }

    public TypedataBean getTypedata() {
        return typedata;
    }

    public void setTypedata(TypedataBean typedata) {
        this.typedata = typedata;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getHots() {
        return hots;
    }

    public void setHots(String hots) {
        this.hots = hots;
    }

    public String getDowns() {
        return downs;
    }

    public void setDowns(String downs) {
        this.downs = downs;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getTitlepic_size() {
        return titlepic_size;
    }

    public void setTitlepic_size(String titlepic_size) {
        this.titlepic_size = titlepic_size;
    }

    public String getTitlepic_tag() {
        return titlepic_tag;
    }

    public void setTitlepic_tag(String titlepic_tag) {
        this.titlepic_tag = titlepic_tag;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }
    /**
     * One downloadable item. Every field is a String, including size, order and downs, so numeric
     * use needs parsing.
     */
    public static class ResourceBean implements Serializable{
        private String dateline;
        private String dmid;
        private String size;
        /**
         * Stored exactly as given; nothing here checks its format.
         */
        private String downlink;
        private String order;
        private String extdata;
        private String mid;
        private String type;
        private String name;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDownlink() {
            return downlink;
        }

        public void setDownlink(String downlink) {
            this.downlink = downlink;
        }

        public String getExtdata() {
            return extdata;
        }

        public void setExtdata(String extdata) {
            this.extdata = extdata;
        }

        public String getDowns() {
            return downs;
        }

        public void setDowns(String downs) {
            this.downs = downs;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Declared after its accessors; it has no initializer, so its position in the class body
         * changes nothing for those methods or for reflection-based binding.
         */
        private String downs;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getDmid() {
            return dmid;
        }

        public void setDmid(String dmid) {
            this.dmid = dmid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
    /**
     * Groups six option objects, each of which may be null on its own, so reading
     * getVersionName().getValue() needs a null check at both levels.
     */
    public static class TypedataBean implements Serializable{

        private SizeBean size;

        private VersionNameBean versionName;

        private VersionCodeBean versionCode;

        private AuthorBean author;

        /**
         * package is a reserved word in Java, so the field is named packageX and SerializedName
         * binds the JSON key package to it; renaming the field keeps the binding, but changing the
         * annotation string breaks it.
         */
        @SerializedName("package")
        private PackageBean packageX;

        private IconBean icon;

        public SizeBean getSize() {
            return size;
        }

        public void setSize(SizeBean size) {
            this.size = size;
        }

        public VersionNameBean getVersionName() {
            return versionName;
        }

        public void setVersionName(VersionNameBean versionName) {
            this.versionName = versionName;
        }

        public VersionCodeBean getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(VersionCodeBean versionCode) {
            this.versionCode = versionCode;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public void setPackageX(PackageBean packageX) {
            this.packageX = packageX;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        /**
         * Option shape shared with VersionNameBean, VersionCodeBean, AuthorBean and PackageBean:
         * ids, option type and title, a multiple flag and a String value. The five are separate
         * classes, so a field added to one is not added to the others.
         */
        public static class SizeBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            /**
             * Primitive boolean, so an absent value reads as false, the same as an explicit false.
             */
            private boolean multiple;
            /**
             * The option's payload, kept as a single String.
             */
            private String value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public void setMultiple(boolean multiple) {
                this.multiple = multiple;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same six fields as SizeBean; only the TypedataBean field it is stored in sets it apart.
         */
        public static class VersionNameBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            private boolean multiple;
            private String value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public void setMultiple(boolean multiple) {
                this.multiple = multiple;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same shape again; because value is a String, two codes compared as text put "10" before
         * "9".
         */
        public static class VersionCodeBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            private boolean multiple;
            private String value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public void setMultiple(boolean multiple) {
                this.multiple = multiple;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same option shape, with its value as a String.
         */
        public static class AuthorBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            private boolean multiple;
            private String value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public void setMultiple(boolean multiple) {
                this.multiple = multiple;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Filled from the JSON key package through TypedataBean.packageX; its fields match the
         * other option beans.
         */
        public static class PackageBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            private boolean multiple;
            private String value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public void setMultiple(boolean multiple) {
                this.multiple = multiple;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Differs from the other option beans in that value is a list of ValueBean entries rather
         * than a String, so callers iterate it and must handle a null or empty list.
         */
        public static class IconBean implements Serializable{
            private String optionid;
            private String typeid;
            private String optiontype;
            private String optiontitle;
            /**
             * No getter or setter exists for this field in this class, so only reflection-based
             * code such as a JSON mapper can read or write it.
             */
            private boolean multiple;

            private List<ValueBean> value;

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getOptiontitle() {
                return optiontitle;
            }

            public void setOptiontitle(String optiontitle) {
                this.optiontitle = optiontitle;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * Four independent String fields, icon64, icon128, icon256 and icon512, any of which
             * may be null, so a caller picking one size needs its own fallback.
             */
            public static class ValueBean implements Serializable{

                private String icon128;
                private String icon256;
                private String icon512;

                public String getIcon64() {
                    return icon64;
                }

                public void setIcon64(String icon64) {
                    this.icon64 = icon64;
                }

                /**
                 * Declared after getIcon64 and setIcon64; where a field sits in the class body
                 * does not affect those methods.
                 */
                private String icon64;

                public String getIcon128() {
                    return icon128;
                }

                public void setIcon128(String icon128) {
                    this.icon128 = icon128;
                }

                public String getIcon256() {
                    return icon256;
                }

                public void setIcon256(String icon256) {
                    this.icon256 = icon256;
                }

                public String getIcon512() {
                    return icon512;
                }

                public void setIcon512(String icon512) {
                    this.icon512 = icon512;
                }
            }
        }
    }
}
