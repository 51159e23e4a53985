package com.dalnoren.norvodor.entity.party;

/**
 * A party organisation (company) of the party-management pickers.
 */
public class PartyOrgEntity {
    private int companyId;
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
