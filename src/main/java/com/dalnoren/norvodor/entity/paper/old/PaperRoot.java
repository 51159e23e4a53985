/*
 * List of papers nested under root: a total count plus one entry per paper with zip, sequence,
 * picture path, cover, time, type, name, id, url and period. Every value, counts and times
 * included, is a string.
 */
package com.dalnoren.norvodor.entity.paper.old;

import java.util.List;

public class PaperRoot {

    public RootUserInfoBean root;

    public static class RootUserInfoBean {

        public String totalNumber;
        public List<DataUserInfoBean> data;

        public static class DataUserInfoBean {

            public String zip;
            public String sequence;
            public String picpath;
            public String cover;
            public String datatime;
            public String ptype;
            public String pname;
            public String id;
            public String url;
            public String period;
        }
    }
}
