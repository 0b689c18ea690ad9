/*
 * Public fields of one user record, carried as the data of UserData; every field is a String
 * except the list companyLogo.
 */
package com.raltelin.qianheshengyun.app.module.test;

import java.util.List;

public class User {

    public String userid;
    public String username;
    public List<String> companyLogo;
    public String address;
    public String tradetype;
    public String contactname;
    public String mobile;
    public String companyname;
    public String business;
    public String regtime;
}
