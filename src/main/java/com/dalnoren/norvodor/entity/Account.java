/*
 * LitePal table of saved login credentials; the unique phone column allows at most one row per
 * phone number.
 */
package com.dalnoren.norvodor.entity;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * <br> ClassName:   Account
 * <br> Description:  存储账号密码实体类
 */

public class Account extends DataSupport {
    @Column(unique = true)
    public String phone;
    public String passWord;


    public Account(String phone, String passWord) {
        this.phone = phone;
        this.passWord = passWord;
    }
}
