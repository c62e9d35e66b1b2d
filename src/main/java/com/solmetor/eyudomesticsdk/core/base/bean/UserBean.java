package com.solmetor.eyudomesticsdk.core.base.bean;

/** The user part of a login; this channel sends it empty. */
public class UserBean {
}
