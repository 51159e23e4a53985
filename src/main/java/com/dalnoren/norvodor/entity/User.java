/*
 * Current user profile, kept as a process-wide singleton and persisted through SavaObjectUtil
 * under the name "User". getInstance restores it on first use and falls back to a new User when
 * restoring throws or returns null. save writes the static instance, and reset deletes the stored
 * copy and clears the instance so the next getInstance starts over. The image getters turn stored
 * paths into full URLs with Config.getJgResourceUrl.
 */
package com.dalnoren.norvodor.entity;

import android.text.TextUtils;

import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.utils.SavaObjectUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * <br> ClassName:   User
 * <br> Description: 用户实体类
 */

public class User implements Serializable {
    private static final String TAG = "User";
    public boolean isLogin = false;
    public int id ;
    public String token = "0000";
    public String phone;
    public String name="未设置";
    public String position;
    public String department;
    public Integer personCharge;
    public String chargeType;
    public int partyMemberType;
    public String supOrgName;
    public String departmentName;
    public String qrCode;
    public Integer partyOrgId;
    public String partyOrgName;
    public String allPartyOrg;
    public String responsibleName;
    public String responsibleId;
    public String orgCode;
    public String role;
    private List<String> roles;

    public String headPortrait;

    private String head_portrait;

    /**
     * Splits role on commas on first call, e.g. "a,b" gives [a, b], then returns the cached list.
     * Later changes to role are not reflected, and the list has a fixed size.
     */
    public List<String> getRoles()
    {
        if(roles==null){
            roles = Arrays.asList(role.split(","));
        }
        return roles;
    }

    public String getHeadImgUri() {
        return Config.getJgResourceUrl(this.headPortrait);
    }

    /**
     * Does nothing when headPortrait is null or empty; otherwise it overwrites qrCode too, even
     * with an empty value, and persists the static instance.
     */
    public void setHeadPortrait(String headPortrait,String qrCode) {
        if (!TextUtils.isEmpty(headPortrait)) {
            this.headPortrait = headPortrait;
            this.qrCode = qrCode;
            save();
        }
    }

    public String getHead_portrait(){
        return Config.getJgResourceUrl(head_portrait);
    }

    public String getQrCode()
    {
        return Config.getJgResourceUrl(this.qrCode);
    }

    private static final String FILE_NAME = "User";

    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            Object object = null;
            try {
                object = SavaObjectUtil.resotreObject(BaseApplication.getInstance().getApplicationContext(), FILE_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object == null) {
                object = new User();
            }
            instance = (User) object;
        }
        return instance;
    }

    /**
     * Writes the static instance, not a particular object, so changes to a User other than the
     * current one are not stored. IOExceptions are only printed.
     */
    public static void save() {
        try {
            SavaObjectUtil.storeObject(BaseApplication.getInstance().getApplicationContext(), FILE_NAME, instance);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        try {
            SavaObjectUtil.delete(BaseApplication.getInstance().getApplicationContext(), FILE_NAME);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        instance = null;
    }

    /**
     * Replaces the current user and persists it right away.
     */
    public static void setInstance(User newUserInfo) {
        instance = newUserInfo;
        save();
    }
}
