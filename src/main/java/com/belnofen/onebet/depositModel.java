/*
 * Plain data holder for one deposit record. It keeps a bank name, account number and title, a bank
 * image number, a status, an integer amount, a date string and a document id, and exposes them
 * through getters and setters.
 */
package com.belnofen.onebet;

public class depositModel {
    /**
     * Fields are package-private, so other classes in com.belnofen.onebet can read them directly
     * as well as through the getters.
     */
    String bank_name;
    String acc_num;
    String acc_title;
    int bank_img_num;
    int status;
    int amount;
    String date;
    /**
     * doc_id has no setter, so it is set only by the constructors.
     */
    String doc_id;

    public depositModel(String bank_name, String acc_num, String acc_title, int bank_img_num, int status, int amount, String date, String doc_id) {
        this.bank_name = bank_name;
        this.acc_num = acc_num;
        this.acc_title = acc_title;
        this.bank_img_num = bank_img_num;
        this.status = status;
        this.amount = amount;
        this.date = date;
        this.doc_id = doc_id;
    }

    /**
     * Sets only status and doc_id; the other strings stay null and the other ints stay 0 until
     * their setters run.
     */
    public depositModel(int status, String doc_id) {
        this.status = status;
        this.doc_id = doc_id;
    }

    public String getAcc_num() {
        return acc_num;
    }

    public String getAcc_title() {
        return acc_title;
    }

    public int getAmount() {
        return amount;
    }

    public int getBank_img_num() {
        return bank_img_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getDate() {
        return date;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public int getStatus() {
        return status;
    }

    public void setAcc_num(String acc_num) {
        this.acc_num = acc_num;
    }

    public void setAcc_title(String acc_title) {
        this.acc_title = acc_title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBank_img_num(int bank_img_num) {
        this.bank_img_num = bank_img_num;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
