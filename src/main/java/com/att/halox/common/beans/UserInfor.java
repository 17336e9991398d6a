package com.att.halox.common.beans;

/**
 * Data of a HaloX call (UserInfor); filled through its setters or constructor.
 */
public class UserInfor {
}
