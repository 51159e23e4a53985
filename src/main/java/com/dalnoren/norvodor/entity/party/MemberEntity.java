/*
 * Read-only record of one party member, Serializable so MemberDetailLVAdapter can pass it in an
 * Intent extra; it has no setters or constructor, so its private fields are only filled by code
 * that writes fields directly, such as a reflective JSON parser.
 */
package com.dalnoren.norvodor.entity.party;

import java.io.Serializable;

/**
 * A party member's record, handed to PersonDetailActivity as the extra "personDetail".
 */
public class MemberEntity implements Serializable {
    /**
     * Upper-case name kept as the field name because the incoming key is matched by field name.
     */
    private String NAME;
    private String sex;
    /**
     * A primitive, so an absent age reads as 0.
     */
    private int age;
    private String joinPartyTime;
    private String education;
    private String nation;
    private String org_name;
    private String phone;
    private String partyMemberType;
    private String dateBirth;

    public String getNAME() {
        return NAME;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getJoinPartyTime() {
        return joinPartyTime;
    }

    public String getEducation() {
        return education;
    }

    public String getNation() {
        return nation;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPartyMemberType() {
        return partyMemberType;
    }

    public String getDateBirth() {
        return dateBirth;
    }
}
