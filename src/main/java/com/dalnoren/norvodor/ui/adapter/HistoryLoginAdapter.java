/*
 * Supplies past login accounts to an autocomplete field, showing each account by its phone number
 * and querying the LitePal Account table for candidates.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;

import com.dalnoren.norvodor.entity.Account;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 历史登录账号 adapter
 */
public class HistoryLoginAdapter extends AutoCompleteBaseAdapter<Account> {


    public HistoryLoginAdapter(Context context) {
        super(context);
    }

    @Override
    String getText(Account item) {
        return item.phone;
    }

    @Override
    List<Account> getNewDataSources(CharSequence key) {
        // A null key returns every stored account; otherwise phone is prefix-matched, so the key
        // 138 finds phones starting with 138.
        List<Account> dataSources = new ArrayList<>();
        if (key == null) {
            dataSources = DataSupport.findAll(Account.class);
        } else {
            dataSources = DataSupport.where("phone like ?", key + "%").find(Account.class);
        }
        return dataSources;
    }
}
