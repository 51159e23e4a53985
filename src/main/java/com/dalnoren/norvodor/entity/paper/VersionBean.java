/*
 * Hotspot data for one paper version: the article directory, the picture url and a list of HotPost
 * entries.
 */
package com.dalnoren.norvodor.entity.paper;

import java.util.List;

public class VersionBean {

    public RootBean root;

    public static class RootBean {
        public String articleDir;
        public String hotspotNumber;
        public String picturePhoneUrl;
        public List<HotPost> hotspotData;

    }
}
