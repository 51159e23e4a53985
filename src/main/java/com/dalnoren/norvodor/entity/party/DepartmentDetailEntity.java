/*
 * Detail record for a party branch or general branch: member count, organisation total, name,
 * description, founding date, QR code, type, phone and the person in charge. Each field is
 * private, with a plain getter and setter that store and return the value as given, without
 * checks, conversion or links between fields.
 */
package com.dalnoren.norvodor.entity.party;

import com.dalnoren.norvodor.entity.base.Entity;

/**
 * 党支部和党总支
 */
public class DepartmentDetailEntity extends Entity {
	private int count;   //总人数
	private int all_party_org;   //所有支部
	private String org_place;  //座右铭
	private String foundDate;   //建立日期
	private String orgDescribe;   //支部描述
	private String orgName;   //支部名称
	private String orgQrDode;   //支部二维码
    private String org_type;  //支部类型
	private String orgPhone;  //支部咨询电话
	private int responsible;   //支部负责人ID
	private String responsibleName;   //支部负责人姓名

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public String getOrg_place() {
        return org_place;
    }

    public void setOrg_place(String org_place) {
        this.org_place = org_place;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    /**
     * count and all_party_org are ints, so a value that was never set reads as 0 rather than as
     * missing.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * responsible holds only an id; responsibleName is set separately, and neither setter updates
     * the other.
     */
    public int getResponsible() {
        return responsible;
    }

    public void setResponsible(int responsible) {
        this.responsible = responsible;
    }

    /**
     * foundDate is kept as text, so no date format is checked or enforced here.
     */
    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public int getAll_party_org() {
        return all_party_org;
    }

    public void setAll_party_org(int all_party_org) {
        this.all_party_org = all_party_org;
    }

    public String getOrgDescribe() {
        return orgDescribe;
    }

    public void setOrgDescribe(String orgDescribe) {
        this.orgDescribe = orgDescribe;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgQrDode() {
        return orgQrDode;
    }

    public void setOrgQrDode(String orgQrDode) {
        this.orgQrDode = orgQrDode;
    }
}
