package com.att.halox.common.beans;

/* GEN */
public class UserInfor {
}
