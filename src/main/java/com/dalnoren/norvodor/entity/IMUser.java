package com.dalnoren.norvodor.entity;

import org.litepal.crud.DataSupport;

/**
 * A user of the IM directory (partyUserController.do?allUser), kept in LitePal so that chat
 * senders, known by phone, can be shown by name.
 */
public class IMUser extends DataSupport {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }
}
