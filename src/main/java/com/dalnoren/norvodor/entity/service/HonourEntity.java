package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.global.Config;

/**
 * An honour certificate picture of the honour house; the photo viewer shows it with its depict.
 */
public class HonourEntity implements PhotoDetailBean {
    private String credentials;
    private String depict;

    public String getCredentials() {
        return Config.getJgResourceUrl(credentials);
    }

    @Override
    public String getUrl() {
        return getCredentials();
    }

    @Override
    public String getTitle() {
        return depict;
    }
}
