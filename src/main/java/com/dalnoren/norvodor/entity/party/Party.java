package com.dalnoren.norvodor.entity.party;

/**
 * Element of RequestData.getParty; nothing reads its fields.
 */
public class Party {
}
