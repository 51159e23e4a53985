package com.dalnoren.norvodor.entity.service;

/**
 * Element of the reply to a new forum post; nothing reads its fields.
 */
public class PostBean {
}
