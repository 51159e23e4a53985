package com.dalnoren.norvodor.entity.party;

/**
 * A department (branch) under a party organisation, same shape as PartyOrgEntity.
 */
public class PartyDepartEntity {
    private int companyId;
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
