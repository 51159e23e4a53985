/*
 * Calendar of issues nested under root: an issue count plus one entry per issue with its cover,
 * issue label, id, size and zip reference, all held as strings.
 */
package com.dalnoren.norvodor.entity.paper.old;

import java.util.List;

public class CaladerBean {

    public RootUserInfoBean root;

    public static class RootUserInfoBean {

        public String issueNumber;
        public List<IssueDataUserInfoBean> issueData;

        public static class IssueDataUserInfoBean {

            public String cover;
            public String issue;
            public String id;
            public String size;
            public String zip;
        }
    }
}
