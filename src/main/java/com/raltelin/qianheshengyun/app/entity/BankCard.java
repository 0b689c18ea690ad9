/*
 * Serializable bank card record that keeps the card field, image, name, logo and balance as
 * strings, each with a getter and setter pair.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 银行卡
 */

public class BankCard implements Serializable {
    private static final long serialVersionUID = 8781126381406868933L;
    private String status_code;
    private String bank_car;
    private String bank_img;
    private String bank_name;
    private String bank_logo;
    /**
     * The balance is held as a string, so any arithmetic on it needs parsing first.
     */
    private String bank_balance;

    public String getBank_balance() {
        return bank_balance;
    }

    public void setBank_balance(String bank_balance) {
        this.bank_balance = bank_balance;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getBank_car() {
        return bank_car;
    }

    public void setBank_car(String bank_car) {
        this.bank_car = bank_car;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    /**
     * Includes status_code, which has no getter or setter, so toString is the only method here
     * that exposes it.
     */
    @Override
    public String toString() {
        return "BankCard [status_code=" + status_code + ", bank_car=" + bank_car
                + ", bank_img=" + bank_img + ", bank_name=" + bank_name
                + ", bank_logo=" + bank_logo + ", bank_balance=" + bank_balance
                + "]";
    }

}
